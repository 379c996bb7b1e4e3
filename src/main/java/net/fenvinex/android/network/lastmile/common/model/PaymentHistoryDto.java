/*
 * Describes one payment entry as Moshi decodes it: when it was created and canceled, its amount,
 * pay method and status, and card-approval or cash-receipt details, each bound to the key in its
 * @Json annotation. Fields are filled by Moshi or through the setters, and none is checked or
 * derived. equals and hashCode read the same nine fields, and toString prints them all on one
 * line.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;

public class PaymentHistoryDto implements Serializable {

  /**
   * canceledAt stays null when the JSON has no value for it, and nothing in this class ties it to
   * paymentStatus.
   */
  @Json(name = "canceledAt")
  private Date canceledAt = null;
  @Json(name = "createdAt")
  private Date createdAt = null;
  /**
   * creditCardApprovalInfo and cashReceiptInfo are independent fields: both may be set, or both
   * may be null, and this class does not enforce a choice between them.
   */
  @Json(name = "creditCardApprovalInfo")
  private CreditCardApprovalInfoDto creditCardApprovalInfo = null;
  @Json(name = "cashReceiptInfo")
  private CashReceiptInfoDto cashReceiptInfo = null;
  @Json(name = "id")
  private Long id = null;
  @Json(name = "notes")
  private String notes = null;
  @Json(name = "payMethod")
  private PayMethodDto payMethod = null;
  @Json(name = "paymentStatus")
  private PaymentStatusDto paymentStatus = null;
  @Json(name = "value")
  private MoneyDto value = null;

    
    public Date getCanceledAt() {
        return canceledAt;
    }
    /**
     * Keeps the caller's Date reference, so changing that Date afterwards also changes this
     * entry's equals and hashCode results.
     */
    public void setCanceledAt(Date canceledAt) {
        this.canceledAt = canceledAt;
    }
    
    public Date getCreatedAt() {
        return createdAt;
    }
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    public CreditCardApprovalInfoDto getCreditCardApprovalInfo() {
        return creditCardApprovalInfo;
    }
    public void setCreditCardApprovalInfo(CreditCardApprovalInfoDto creditCardApprovalInfo) {
        this.creditCardApprovalInfo = creditCardApprovalInfo;
    }
    
    public CashReceiptInfoDto getCashReceiptInfo() {
        return cashReceiptInfo;
    }
    public void setCashReceiptInfo(CashReceiptInfoDto cashReceiptInfo) {
        this.cashReceiptInfo = cashReceiptInfo;
    }
    
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    
    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    
    public PayMethodDto getPayMethod() {
        return payMethod;
    }
    public void setPayMethod(PayMethodDto payMethod) {
        this.payMethod = payMethod;
    }
    
    public PaymentStatusDto getPaymentStatus() {
        return paymentStatus;
    }
    public void setPaymentStatus(PaymentStatusDto paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
    
    public MoneyDto getValue() {
        return value;
    }
    public void setValue(MoneyDto value) {
        this.value = value;
    }


  /**
   * Equal only to another object whose class is exactly PaymentHistoryDto. A null field matches
   * only another null, and the Date fields compare by their millisecond value through Date.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || PaymentHistoryDto.class != o.getClass()) return false;
    PaymentHistoryDto that = (PaymentHistoryDto) o;
    return (canceledAt != null ? canceledAt.equals(that.canceledAt) : that.canceledAt == null) &&
        (createdAt != null ? createdAt.equals(that.createdAt) : that.createdAt == null) &&
        (creditCardApprovalInfo != null ? creditCardApprovalInfo.equals(that.creditCardApprovalInfo) : that.creditCardApprovalInfo == null) &&
        (cashReceiptInfo != null ? cashReceiptInfo.equals(that.cashReceiptInfo) : that.cashReceiptInfo == null) &&
        (id != null ? id.equals(that.id) : that.id == null) &&
        (notes != null ? notes.equals(that.notes) : that.notes == null) &&
        payMethod == that.payMethod &&
        paymentStatus == that.paymentStatus &&
        (value != null ? value.equals(that.value) : that.value == null);
  }

  /**
   * Combines the nine field hashes with multiplier 31 in the same order equals checks them, using
   * 0 for each null. For example, with only id set to 5L, every other term is 0, so the result is
   * Long.hashCode(5) = 5 multiplied by 31 four times, giving 5 × 923521 = 4617605.
   */
  @Override
  public int hashCode() {
    int result = (canceledAt != null ? canceledAt.hashCode() : 0);
    result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
    result = 31 * result + (creditCardApprovalInfo != null ? creditCardApprovalInfo.hashCode() : 0);
    result = 31 * result + (cashReceiptInfo != null ? cashReceiptInfo.hashCode() : 0);
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (notes != null ? notes.hashCode() : 0);
    result = 31 * result + (payMethod != null ? payMethod.hashCode() : 0);
    result = 31 * result + (paymentStatus != null ? paymentStatus.hashCode() : 0);
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }

  /**
   * Only notes is quoted, so notes='null' marks a null note, while other null fields print as a
   * plain null.
   */
  @Override
  public String toString() {
    return "PaymentHistoryDto{" +
        "canceledAt=" + canceledAt +
        ", createdAt=" + createdAt +
        ", creditCardApprovalInfo=" + creditCardApprovalInfo +
        ", cashReceiptInfo=" + cashReceiptInfo +
        ", id=" + id +
        ", notes='" + notes + '\'' +
        ", payMethod=" + payMethod +
        ", paymentStatus=" + paymentStatus +
        ", value=" + value +
        '}';
  }
}
