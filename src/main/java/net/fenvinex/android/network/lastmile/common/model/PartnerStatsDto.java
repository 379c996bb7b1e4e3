/*
 * Carries one partner's aggregated figures as Moshi decodes them: several MoneyDto totals, a
 * completion count and a list of per-order fee statuses, each bound to the key in its @Json
 * annotation. All fields start null and are filled either by Moshi or through the setters. No
 * total is computed here or checked against the others or against the list. toString is the only
 * override, and it prints each field on its own line.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the list and every element in it, so writeObject
 * succeeds only if the List implementation and OrderFeeStatusDto are both serializable.
 */
public class PartnerStatsDto implements Serializable {

  @Json(name = "mcashAmount")
  private MoneyDto mcashAmount = null;
  @Json(name = "partnerId")
  private Long partnerId = null;
  @Json(name = "partnerName")
  private String partnerName = null;
  /**
   * Null and empty mean different things here. The list is null when the key is absent or null in
   * the JSON, and empty when the JSON array is empty.
   */
  @Json(name = "orderFeeStatuses")
  private List<OrderFeeStatusDto> orderFeeStatuses = null;
  @Json(name = "totalAgentFee")
  private MoneyDto totalAgentFee = null;
  /**
   * A boxed Integer, which is null when the JSON leaves out the count, so callers must check for
   * null before unboxing it.
   */
  @Json(name = "totalCompleteCount")
  private Integer totalCompleteCount = null;
  @Json(name = "totalManagementFee")
  private MoneyDto totalManagementFee = null;
  @Json(name = "totalMonitoringFee")
  private MoneyDto totalMonitoringFee = null;
  @Json(name = "totalProfit")
  private MoneyDto totalProfit = null;
  @Json(name = "totalSalesFee")
  private MoneyDto totalSalesFee = null;
  @Json(name = "totalWithdrawal")
  private MoneyDto totalWithdrawal = null;
  @Json(name = "totalAccountingAmount")
  private MoneyDto totalAccountingAmount = null;

  
  public MoneyDto getMcashAmount() {
    return mcashAmount;
  }
  public void setMcashAmount(MoneyDto mcashAmount) {
    this.mcashAmount = mcashAmount;
  }

  
  public Long getPartnerId() {
    return partnerId;
  }
  public void setPartnerId(Long partnerId) {
    this.partnerId = partnerId;
  }

  
  public String getPartnerName() {
    return partnerName;
  }
  public void setPartnerName(String partnerName) {
    this.partnerName = partnerName;
  }

  
  public List<OrderFeeStatusDto> getOrderFeeStatuses() {
    return orderFeeStatuses;
  }
  /**
   * Stores the caller's list itself, so later changes to that list show through
   * getOrderFeeStatuses.
   */
  public void setOrderFeeStatuses(List<OrderFeeStatusDto> orderFeeStatuses) {
    this.orderFeeStatuses = orderFeeStatuses;
  }

  
  /**
   * 정산 금액
   **/
  public MoneyDto getTotalAccountingAmount() {
    return totalAccountingAmount;
  }
  public void setTotalAccountingAmount(MoneyDto totalAccountingAmount) {
    this.totalAccountingAmount = totalAccountingAmount;
  }

  
  public MoneyDto getTotalAgentFee() {
    return totalAgentFee;
  }
  public void setTotalAgentFee(MoneyDto totalAgentFee) {
    this.totalAgentFee = totalAgentFee;
  }

  
  /**
   * 배달 완료 수
   **/
  public Integer getTotalCompleteCount() {
    return totalCompleteCount;
  }
  public void setTotalCompleteCount(Integer totalCompleteCount) {
    this.totalCompleteCount = totalCompleteCount;
  }

  
  public MoneyDto getTotalManagementFee() {
    return totalManagementFee;
  }
  public void setTotalManagementFee(MoneyDto totalManagementFee) {
    this.totalManagementFee = totalManagementFee;
  }

  
  public MoneyDto getTotalMonitoringFee() {
    return totalMonitoringFee;
  }
  public void setTotalMonitoringFee(MoneyDto totalMonitoringFee) {
    this.totalMonitoringFee = totalMonitoringFee;
  }

  
  public MoneyDto getTotalProfit() {
    return totalProfit;
  }
  public void setTotalProfit(MoneyDto totalProfit) {
    this.totalProfit = totalProfit;
  }

  
  public MoneyDto getTotalSalesFee() {
    return totalSalesFee;
  }
  public void setTotalSalesFee(MoneyDto totalSalesFee) {
    this.totalSalesFee = totalSalesFee;
  }

 
  public MoneyDto getTotalWithdrawal() {
    return totalWithdrawal;
  }
  public void setTotalWithdrawal(MoneyDto totalWithdrawal) {
    this.totalWithdrawal = totalWithdrawal;
  }


  /**
   * Builds a multi-line dump with one field per line, a two-space indent and a newline after the
   * closing brace. totalAccountingAmount is printed right after orderFeeStatuses rather than in
   * field order. The list prints through List.toString, which calls each element's toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PartnerStatsDto {\n");
    
    sb.append("  mcashAmount: ").append(mcashAmount).append("\n");
    sb.append("  partnerId: ").append(partnerId).append("\n");
    sb.append("  partnerName: ").append(partnerName).append("\n");
    sb.append("  orderFeeStatuses: ").append(orderFeeStatuses).append("\n");
    sb.append("  totalAccountingAmount: ").append(totalAccountingAmount).append("\n");
    sb.append("  totalAgentFee: ").append(totalAgentFee).append("\n");
    sb.append("  totalCompleteCount: ").append(totalCompleteCount).append("\n");
    sb.append("  totalManagementFee: ").append(totalManagementFee).append("\n");
    sb.append("  totalMonitoringFee: ").append(totalMonitoringFee).append("\n");
    sb.append("  totalProfit: ").append(totalProfit).append("\n");
    sb.append("  totalSalesFee: ").append(totalSalesFee).append("\n");
    sb.append("  totalWithdrawal: ").append(totalWithdrawal).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
