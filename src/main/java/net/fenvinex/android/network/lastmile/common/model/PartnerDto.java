/*
 * Holds one partner record as Moshi decodes it from JSON or encodes it to JSON, with each field
 * bound to the key named in its @Json annotation. Moshi writes decoded values straight into the
 * fields, while code that builds a record uses the setters. No value is checked or derived here,
 * so any field may be null. equals and hashCode both read the same nineteen fields, and toString
 * prints all of them on one line.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization of an instance also serializes every non-null nested DTO, so it succeeds only
 * if each of those nested types is Serializable as well.
 */
public class PartnerDto implements Serializable {

    /**
     * bankAccount has no explicit null initializer like the other fields, but an object field
     * defaults to null anyway, so it behaves the same.
     */
    @Json(name = "bankAccount")
    private BankAccountDto bankAccount;
    @Json(name = "address")
    private AddressDto address = null;
    @Json(name = "contact")
    private ContactDto contact = null;
    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi instance that handles this
     * class must have a Date adapter registered or creating the adapter fails.
     */
    @Json(name = "createdAt")
    private Date createdAt = null;
    @Json(name = "deletedAt")
    private Date deletedAt = null;
    @Json(name = "enterprise")
    private EnterpriseDto enterprise = null;
    @Json(name = "id")
    private Long id = null;
    @Json(name = "mcashAmount")
    private MoneyDto mcashAmount = null;
    @Json(name = "notes")
    private String notes = null;
    @Json(name = "partnerName")
    private String partnerName = null;
    @Json(name = "partnerNumber")
    private String partnerNumber = null;
    /**
     * pickupDelayAt and pickupDelayAtInMinutes come from separate JSON keys, and nothing in this
     * class keeps the two consistent with each other.
     */
    @Json(name = "pickupDelayAt")
    private Date pickupDelayAt = null;
    @Json(name = "pickupDelayAtInMinutes")
    private Integer pickupDelayAtInMinutes = null;
    @Json(name = "user")
    private UserDto user = null;
    @Json(name = "virtualAccount")
    private BankAccountDto virtualAccount = null;
    @Json(name = "virtualAccountNumber")
    private String virtualAccountNumber = null;
    @Json(name = "zoneCode")
    private ZoneCodeDto zoneCode = null;
    /**
     * Moshi binds fields, not accessors, so the JSON key stays isCertificated even though the
     * getter and setter drop the is prefix.
     */
    @Json(name = "isCertificated")
    private Boolean isCertificated = null;
    @Json(name = "useOrderAssigning")
    private Boolean useOrderAssigning = null;
    
  
  public AddressDto getAddress() {
    return address;
  }
  public void setAddress(AddressDto address) {
    this.address = address;
  }

  
  public BankAccountDto getBankAccount() {
    return bankAccount;
  }
  public void setBankAccount(BankAccountDto bankAccount) {
    this.bankAccount = bankAccount;
  }

  
  public ContactDto getContact() {
    return contact;
  }
  public void setContact(ContactDto contact) {
    this.contact = contact;
  }

  
  public Date getCreatedAt() {
    return createdAt;
  }
  /**
   * Stores the caller's Date reference as given, so changing that Date later also changes this
   * record and its hashCode.
   */
  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  
  public Date getDeletedAt() {
    return deletedAt;
  }
  public void setDeletedAt(Date deletedAt) {
    this.deletedAt = deletedAt;
  }

  
  public EnterpriseDto getEnterprise() {
    return enterprise;
  }
  public void setEnterprise(EnterpriseDto enterprise) {
    this.enterprise = enterprise;
  }

  
  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }

  
  public MoneyDto getMcashAmount() {
    return mcashAmount;
  }
  public void setMcashAmount(MoneyDto mcashAmount) {
    this.mcashAmount = mcashAmount;
  }

  
  public String getNotes() {
    return notes;
  }
  public void setNotes(String notes) {
    this.notes = notes;
  }

  
  public String getPartnerName() {
    return partnerName;
  }
  public void setPartnerName(String partnerName) {
    this.partnerName = partnerName;
  }

  
  public String getPartnerNumber() {
    return partnerNumber;
  }
  public void setPartnerNumber(String partnerNumber) {
    this.partnerNumber = partnerNumber;
  }

  
  public Date getPickupDelayAt() {
    return pickupDelayAt;
  }
  public void setPickupDelayAt(Date pickupDelayAt) {
    this.pickupDelayAt = pickupDelayAt;
  }

  
  public Integer getPickupDelayAtInMinutes() {
    return pickupDelayAtInMinutes;
  }
  public void setPickupDelayAtInMinutes(Integer pickupDelayAtInMinutes) {
    this.pickupDelayAtInMinutes = pickupDelayAtInMinutes;
  }

  
  public UserDto getUser() {
    return user;
  }
  public void setUser(UserDto user) {
    this.user = user;
  }

  
  public BankAccountDto getVirtualAccount() {
    return virtualAccount;
  }

  
  public String getVirtualAccountNumber() {
    return virtualAccountNumber;
  }
  public void setVirtualAccountNumber(String virtualAccountNumber) {
    this.virtualAccountNumber = virtualAccountNumber;
  }

  
  public ZoneCodeDto getZoneCode() {
    return zoneCode;
  }
  public void setZoneCode(ZoneCodeDto zoneCode) {
    this.zoneCode = zoneCode;
  }

  
  /**
   * Returns the boxed Boolean, which is null when the key was absent or null in the JSON; unboxing
   * it straight into a boolean throws NullPointerException.
   */
  public Boolean getCertificated() {
    return isCertificated;
  }
  public void setCertificated(Boolean certificated) {
    isCertificated = certificated;
  }

  
  public Boolean getUseOrderAssigning() {
    return useOrderAssigning;
  }
  public void setUseOrderAssigning(Boolean useOrderAssigning) {
    this.useOrderAssigning = useOrderAssigning;
  }

  

  /**
   * Two records are equal only when both are exactly PartnerDto, because the getClass check
   * rejects subclasses. Most field pairs are then compared with equals, where a null matches only
   * another null, and the chain stops at the first pair that differs.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || PartnerDto.class != o.getClass()) return false;
    PartnerDto partnerDto = (PartnerDto) o;
    return (address != null ? address.equals(partnerDto.address) : partnerDto.address == null) &&
        (bankAccount != null ? bankAccount.equals(partnerDto.bankAccount) : partnerDto.bankAccount == null) &&
        (contact != null ? contact.equals(partnerDto.contact) : partnerDto.contact == null) &&
        (createdAt != null ? createdAt.equals(partnerDto.createdAt) : partnerDto.createdAt == null) &&
        (deletedAt != null ? deletedAt.equals(partnerDto.deletedAt) : partnerDto.deletedAt == null) &&
        (enterprise != null ? enterprise.equals(partnerDto.enterprise) : partnerDto.enterprise == null) &&
        (id != null ? id.equals(partnerDto.id) : partnerDto.id == null) &&
        (mcashAmount != null ? mcashAmount.equals(partnerDto.mcashAmount) : partnerDto.mcashAmount == null) &&
        (notes != null ? notes.equals(partnerDto.notes) : partnerDto.notes == null) &&
        (partnerName != null ? partnerName.equals(partnerDto.partnerName) : partnerDto.partnerName == null) &&
        (partnerNumber != null ? partnerNumber.equals(partnerDto.partnerNumber) : partnerDto.partnerNumber == null) &&
        (pickupDelayAt != null ? pickupDelayAt.equals(partnerDto.pickupDelayAt) : partnerDto.pickupDelayAt == null) &&
        (pickupDelayAtInMinutes != null ? pickupDelayAtInMinutes.equals(partnerDto.pickupDelayAtInMinutes) : partnerDto.pickupDelayAtInMinutes == null) &&
        (user != null ? user.equals(partnerDto.user) : partnerDto.user == null) &&
        (virtualAccount != null ? virtualAccount.equals(partnerDto.virtualAccount) : partnerDto.virtualAccount == null) &&
        (virtualAccountNumber != null ? virtualAccountNumber.equals(partnerDto.virtualAccountNumber) : partnerDto.virtualAccountNumber == null) &&
        zoneCode == partnerDto.zoneCode &&
        (isCertificated != null ? isCertificated.equals(partnerDto.isCertificated) : partnerDto.isCertificated == null) &&
        (useOrderAssigning != null ? useOrderAssigning.equals(partnerDto.useOrderAssigning) : partnerDto.useOrderAssigning == null);
  }

  /**
   * Folds the nineteen field hashes in the same order equals checks them, multiplying by 31 before
   * each addition and using 0 for a null; int overflow simply wraps. With every field null the
   * result is 0. With only address set, to hash A, the result is A times 31 to the 18th power,
   * wrapped to 32 bits.
   */
  @Override
  public int hashCode() {
    int result = (address != null ? address.hashCode() : 0);
    result = 31 * result + (bankAccount != null ? bankAccount.hashCode() : 0);
    result = 31 * result + (contact != null ? contact.hashCode() : 0);
    result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
    result = 31 * result + (deletedAt != null ? deletedAt.hashCode() : 0);
    result = 31 * result + (enterprise != null ? enterprise.hashCode() : 0);
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (mcashAmount != null ? mcashAmount.hashCode() : 0);
    result = 31 * result + (notes != null ? notes.hashCode() : 0);
    result = 31 * result + (partnerName != null ? partnerName.hashCode() : 0);
    result = 31 * result + (partnerNumber != null ? partnerNumber.hashCode() : 0);
    result = 31 * result + (pickupDelayAt != null ? pickupDelayAt.hashCode() : 0);
    result = 31 * result + (pickupDelayAtInMinutes != null ? pickupDelayAtInMinutes.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    result = 31 * result + (virtualAccount != null ? virtualAccount.hashCode() : 0);
    result = 31 * result + (virtualAccountNumber != null ? virtualAccountNumber.hashCode() : 0);
    result = 31 * result + (zoneCode != null ? zoneCode.hashCode() : 0);
    result = 31 * result + (isCertificated != null ? isCertificated.hashCode() : 0);
    result = 31 * result + (useOrderAssigning != null ? useOrderAssigning.hashCode() : 0);
    return result;
  }

  /**
   * String fields are wrapped in single quotes and the others are not, so a null notes prints as
   * notes='null'. Nested objects print through their own toString.
   */
  @Override
  public String toString() {
    return "PartnerDto{" +
        "address=" + address +
        ", bankAccount=" + bankAccount +
        ", contact=" + contact +
        ", createdAt=" + createdAt +
        ", deletedAt=" + deletedAt +
        ", enterprise=" + enterprise +
        ", id=" + id +
        ", mcashAmount=" + mcashAmount +
        ", notes='" + notes + '\'' +
        ", partnerName='" + partnerName + '\'' +
        ", partnerNumber='" + partnerNumber + '\'' +
        ", pickupDelayAt=" + pickupDelayAt +
        ", pickupDelayAtInMinutes=" + pickupDelayAtInMinutes +
        ", user=" + user +
        ", virtualAccount=" + virtualAccount +
        ", virtualAccountNumber='" + virtualAccountNumber + '\'' +
        ", zoneCode=" + zoneCode +
        ", isCertificated=" + isCertificated +
        ", useOrderAssigning=" + useOrderAssigning +
        '}';
  }
}
