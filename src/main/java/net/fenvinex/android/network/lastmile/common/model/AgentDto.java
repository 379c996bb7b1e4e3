/*
 * Holds one agent record decoded from JSON by Moshi, with each field bound through @Json to the
 * key of the same name, and exposes it through read-only getters. No setter or constructor is
 * shown, so values arrive through deserialization, and a key missing from the JSON leaves its
 * field at the default: null for object fields, 0 or false for primitives. equals and hashCode
 * both take in every field, so two instances match only when the whole decoded record matches.
 * toString reports the id alone.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable only marks the class; serializing an instance succeeds at runtime only if every
 * non-null nested DTO object it holds is serializable too.
 */
public class AgentDto implements Serializable {

    /**
     * A primitive long, so an agent decoded without an "id" key has id 0 rather than null; equals
     * compares it before any other field.
     */
    @Json(name = "id")
    private long id;

    @Json(name = "externalId")
    private String externalId = null;

    @Json(name = "address")
    private AddressDto address = null;

    /**
     * Fields with no "= null" initializer, like this one, still start as null, so the explicit
     * initializers elsewhere change nothing for object fields.
     */
    @Json(name = "agentLocation")
    private AgentLocationDto agentLocation;

    @Json(name = "agentNumber")
    private String agentNumber = null;

    @Json(name = "appVersion")
    private String appVersion = null;

    @Json(name = "bankAccount")
    private BankAccountDto bankAccount;

    @Json(name = "barcode")
    private String barcode = null;

    @Json(name = "contact")
    private ContactDto contact = null;

    @Json(name = "createdAt")
    private Date createdAt = null;

    /**
     * Boxed Integer, so null (key absent or JSON null) stays distinct from a count of 0.
     */
    @Json(name = "currentOrdersCount")
    private Integer currentOrdersCount = null;

    @Json(name = "deletedAt")
    private Date deletedAt = null;

    /**
     * Boxed Booleans such as this one have three states: true, false, or null when the JSON leaves
     * the key out.
     */
    @Json(name = "driverLicenseRequired")
    private Boolean driverLicenseRequired = null;

    @Json(name = "employmentStatus")
    private EmploymentStatusDto employmentStatus = null;

    @Json(name = "handlingCargoTypes")
    private List<CargoTypeDto> handlingCargoTypes = null;

    @Json(name = "hasAccidentInsurance")
    private Boolean hasAccidentInsurance = null;

    @Json(name = "hasCargoInsurance")
    private Boolean hasCargoInsurance = null;

    @Json(name = "hasCreditCardDongle")
    private Boolean hasCreditCardDongle = null;

    @Json(name = "joinedAt")
    private Date joinedAt = null;

    @Json(name = "leftAt")
    private Date leftAt = null;

    @Json(name = "locationTimestamp")
    private Date locationTimestamp = null;

    @Json(name = "mcashWithdrawAllowStatus")
    private McashWithdrawAllowStatusDto mcashWithdrawAllowStatus;

    @Json(name = "nameCertification")
    private NameCertificationDto nameCertification = null;

    @Json(name = "notes")
    private String notes = null;

    @Json(name = "partner")
    private PartnerDto partner = null;

    @Json(name = "rank")
    private AgentRankDto rank = null;

    @Json(name = "retiredAt")
    private Date retiredAt = null;

    @Json(name = "startedDutyAt")
    private Date startedDutyAt = null;

    @Json(name = "status")
    private AgentStatusDto status = null;

    @Json(name = "user")
    private UserDto user = null;

    @Json(name = "vehicleExtras")
    private List<VehicleExtraDto> vehicleExtras = null;

    @Json(name = "vehicleNumber")
    private String vehicleNumber = null;

    @Json(name = "vehicleType")
    private VehicleTypeDto vehicleType = null;

    @Json(name = "versionCode")
    private Integer versionCode = null;

    @Json(name = "mcashAmount")
    private MoneyDto mcashAmount = null;

    @Json(name = "virtualAccount")
    private BankAccountDto virtualAccount = null;

    @Json(name = "virtualAccountNumber")
    private String virtualAccountNumber = null;

    /**
     * Nullable, unlike the primitive flag below it, which reads false when its key is missing; the
     * two can disagree, for example a null count with the flag true.
     */
    @Json(name = "limitOrderCount")
    private Integer limitOrderCount;

    @Json(name = "hasLimitOrderCountPolicy")
    private boolean hasLimitOrderCountPolicy;

    @Json(name = "photoUrl")
    private String photoUrl;

    @Json(name = "identificationNumber")
    private String identificationNumber;

    @Json(name = "foreigner")
    private Boolean foreigner;

    @Json(name = "contractType")
    private AgentContractTypeDto contractType;

    /**
     * withholdingTaxEnabled and identificationNumberRequested are primitives, so an absent key
     * reads as false, not unknown.
     */
    @Json(name = "withholdingTaxEnabled")
    private boolean withholdingTaxEnabled;

    @Json(name = "identificationNumberRequested")
    private boolean identificationNumberRequested;

    /**
     * null when the key is absent, but an empty list when the JSON holds [], and equals treats
     * those two cases as different.
     */
    @Json(name = "operatingRegionIds")
    private List<String> operatingRegionIds;

    @Json(name = "orderInformingPolicy")
    private OrderInformingPolicyDto orderInformingPolicy;

    @Json(name = "assigningType")
    private AssigningTypeDto assigningType;

    /**
     * Compares every field; returning false at the first mismatch keeps the cost low when records
     * differ early.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class match, so an instance of any subclass is never equal to a plain AgentDto,
        // which keeps equals symmetric.
        if (obj == null || AgentDto.class != obj.getClass()) return false;
        AgentDto agent = (AgentDto) obj;
        // Primitive fields go first because comparing them is cheap and needs no null handling.
        if (id != agent.id) return false;
        if (hasLimitOrderCountPolicy != agent.hasLimitOrderCountPolicy) return false;
        if (withholdingTaxEnabled != agent.withholdingTaxEnabled) return false;
        if (identificationNumberRequested != agent.identificationNumberRequested) return false;
        // Null-safe pattern used for most object fields: both null counts as equal, exactly one
        // null as unequal, otherwise the field's own equals decides.
        if (externalId != null ? !externalId.equals(agent.externalId) : agent.externalId != null)
            return false;
        if (address != null ? !address.equals(agent.address) : agent.address != null) return false;
        if (agentNumber != null ? !agentNumber.equals(agent.agentNumber) : agent.agentNumber != null)
            return false;
        if (appVersion != null ? !appVersion.equals(agent.appVersion) : agent.appVersion != null)
            return false;
        if (bankAccount != null ? !bankAccount.equals(agent.bankAccount) : agent.bankAccount != null)
            return false;
        if (barcode != null ? !barcode.equals(agent.barcode) : agent.barcode != null) return false;
        if (contact != null ? !contact.equals(agent.contact) : agent.contact != null) return false;
        if (createdAt != null ? !createdAt.equals(agent.createdAt) : agent.createdAt != null)
            return false;
        if (currentOrdersCount != null ? !currentOrdersCount.equals(agent.currentOrdersCount) : agent.currentOrdersCount != null)
            return false;
        if (deletedAt != null ? !deletedAt.equals(agent.deletedAt) : agent.deletedAt != null)
            return false;
        if (driverLicenseRequired != null ? !driverLicenseRequired.equals(agent.driverLicenseRequired) : agent.driverLicenseRequired != null)
            return false;
        // Like mcashWithdrawAllowStatus, rank, status, vehicleType, orderInformingPolicy and
        // assigningType, this field is compared with !=, so it matches only when both refer to the
        // same object or both are null.
        if (employmentStatus != agent.employmentStatus) return false;
        // List equality is element by element and order-sensitive, so [A, B] and [B, A] count as
        // different cargo type lists.
        if (handlingCargoTypes != null ? !handlingCargoTypes.equals(agent.handlingCargoTypes) : agent.handlingCargoTypes != null)
            return false;
        if (hasAccidentInsurance != null ? !hasAccidentInsurance.equals(agent.hasAccidentInsurance) : agent.hasAccidentInsurance != null)
            return false;
        if (hasCargoInsurance != null ? !hasCargoInsurance.equals(agent.hasCargoInsurance) : agent.hasCargoInsurance != null)
            return false;
        if (hasCreditCardDongle != null ? !hasCreditCardDongle.equals(agent.hasCreditCardDongle) : agent.hasCreditCardDongle != null)
            return false;
        // Date.equals compares the instant to the millisecond, so two timestamps one millisecond
        // apart make the agents unequal.
        if (joinedAt != null ? !joinedAt.equals(agent.joinedAt) : agent.joinedAt != null)
            return false;
        if (leftAt != null ? !leftAt.equals(agent.leftAt) : agent.leftAt != null) return false;
        if (locationTimestamp != null ? !locationTimestamp.equals(agent.locationTimestamp) : agent.locationTimestamp != null)
            return false;
        if (mcashWithdrawAllowStatus != agent.mcashWithdrawAllowStatus) return false;
        if (nameCertification != null ? !nameCertification.equals(agent.nameCertification) : agent.nameCertification != null)
            return false;
        if (notes != null ? !notes.equals(agent.notes) : agent.notes != null) return false;
        if (partner != null ? !partner.equals(agent.partner) : agent.partner != null) return false;
        if (rank != agent.rank) return false;
        if (retiredAt != null ? !retiredAt.equals(agent.retiredAt) : agent.retiredAt != null)
            return false;
        if (startedDutyAt != null ? !startedDutyAt.equals(agent.startedDutyAt) : agent.startedDutyAt != null)
            return false;
        if (status != agent.status) return false;
        if (user != null ? !user.equals(agent.user) : agent.user != null) return false;
        if (vehicleExtras != null ? !vehicleExtras.equals(agent.vehicleExtras) : agent.vehicleExtras != null)
            return false;
        if (vehicleNumber != null ? !vehicleNumber.equals(agent.vehicleNumber) : agent.vehicleNumber != null)
            return false;
        if (vehicleType != agent.vehicleType) return false;
        if (versionCode != null ? !versionCode.equals(agent.versionCode) : agent.versionCode != null)
            return false;
        if (mcashAmount != null ? !mcashAmount.equals(agent.mcashAmount) : agent.mcashAmount != null)
            return false;
        if (virtualAccount != null ? !virtualAccount.equals(agent.virtualAccount) : agent.virtualAccount != null)
            return false;
        if (virtualAccountNumber != null ? !virtualAccountNumber.equals(agent.virtualAccountNumber) : agent.virtualAccountNumber != null)
            return false;
        if (limitOrderCount != null ? !limitOrderCount.equals(agent.limitOrderCount) : agent.limitOrderCount != null)
            return false;
        if (photoUrl != null ? !photoUrl.equals(agent.photoUrl) : agent.photoUrl != null)
            return false;
        if (identificationNumber != null ? !identificationNumber.equals(agent.identificationNumber) : agent.identificationNumber != null)
            return false;
        if (foreigner != null ? !foreigner.equals(agent.foreigner) : agent.foreigner != null)
            return false;
        // contractType goes through equals rather than the identity check used for the other
        // fields listed above.
        if (contractType != null ? !contractType.equals(agent.contractType) : agent.contractType != null)
            return false;
        if (operatingRegionIds != null ? !operatingRegionIds.equals(agent.operatingRegionIds) : agent.operatingRegionIds != null)
            return false;
        if (orderInformingPolicy != agent.orderInformingPolicy) return false;
        if (assigningType != agent.assigningType) return false;
        // The last check returns its result directly; a new field must be added both here and in
        // hashCode, or equal objects could hash differently.
        return agentLocation != null ? agentLocation.equals(agent.agentLocation) : agent.agentLocation == null;
    }

    /**
     * Getters return the stored references themselves, with no copy, so changing a returned Date
     * or mutable List alters this agent and its equals and hashCode results.
     */
    public AddressDto getAddress() {
        return address;
    }

    public AgentLocationDto getAgentLocation() {
        return agentLocation;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AssigningTypeDto getAssigningType() {
        return assigningType;
    }

    public BankAccountDto getBankAccount() {
        return bankAccount;
    }

    public String getBarcode() {
        return barcode;
    }

    public ContactDto getContact() {
        return contact;
    }

    public AgentContractTypeDto getContractType() {
        return contractType;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Integer getCurrentOrdersCount() {
        return currentOrdersCount;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    /**
     * May return null, and assigning it straight to a primitive boolean unboxes it and throws
     * NullPointerException.
     */
    public Boolean getDriverLicenseRequired() {
        return driverLicenseRequired;
    }

    public EmploymentStatusDto getEmploymentStatus() {
        return employmentStatus;
    }

    public String getExternalId() {
        return externalId;
    }

    public Boolean getForeigner() {
        return foreigner;
    }

    public List<CargoTypeDto> getHandlingCargoTypes() {
        return handlingCargoTypes;
    }

    public Boolean getHasAccidentInsurance() {
        return hasAccidentInsurance;
    }

    public Boolean getHasCargoInsurance() {
        return hasCargoInsurance;
    }

    public Boolean getHasCreditCardDongle() {
        return hasCreditCardDongle;
    }

    /**
     * Returns the same field as isHasLimitOrderCountPolicy further down; both accessors stay in
     * step because neither holds state of its own.
     */
    public boolean getHasLimitOrderCountPolicy() {
        return hasLimitOrderCountPolicy;
    }

    /**
     * 0 when the JSON had no id.
     */
    public long getId() {
        return id;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public Date getJoinedAt() {
        return joinedAt;
    }

    public Date getLeftAt() {
        return leftAt;
    }

    /**
     * null when no limit came in; check getHasLimitOrderCountPolicy as well before treating null
     * as "no limit".
     */
    public Integer getLimitOrderCount() {
        return limitOrderCount;
    }

    public Date getLocationTimestamp() {
        return locationTimestamp;
    }

    public MoneyDto getMcashAmount() {
        return mcashAmount;
    }

    public McashWithdrawAllowStatusDto getMcashWithdrawAllowStatus() {
        return mcashWithdrawAllowStatus;
    }

    public NameCertificationDto getNameCertification() {
        return nameCertification;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * May be null or empty depending on the JSON, as noted on the field.
     */
    public List<String> getOperatingRegionIds() {
        return operatingRegionIds;
    }

    public OrderInformingPolicyDto getOrderInformingPolicy() {
        return orderInformingPolicy;
    }

    public PartnerDto getPartner() {
        return partner;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public AgentRankDto getRank() {
        return rank;
    }

    public Date getRetiredAt() {
        return retiredAt;
    }

    public Date getStartedDutyAt() {
        return startedDutyAt;
    }

    public AgentStatusDto getStatus() {
        return status;
    }

    public UserDto getUser() {
        return user;
    }

    public List<VehicleExtraDto> getVehicleExtras() {
        return vehicleExtras;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public VehicleTypeDto getVehicleType() {
        return vehicleType;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public BankAccountDto getVirtualAccount() {
        return virtualAccount;
    }

    public String getVirtualAccountNumber() {
        return virtualAccountNumber;
    }

    /**
     * Mixes all the fields that equals compares, so equal objects always hash alike; the field
     * order here differs from equals, which does not matter for correctness.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same value
        // Long.hashCode gives; for example id 4294967297 has high half 1 and low half 1, so it
        // folds to 0.
        int result = (int) (id ^ (id >>> 32));
        // Each step multiplies the running value by 31 and adds the next field's hash, so field
        // order affects the result; a null field adds 0.
        result = 31 * result + (externalId != null ? externalId.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (agentNumber != null ? agentNumber.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (bankAccount != null ? bankAccount.hashCode() : 0);
        result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
        result = 31 * result + (contact != null ? contact.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (currentOrdersCount != null ? currentOrdersCount.hashCode() : 0);
        result = 31 * result + (deletedAt != null ? deletedAt.hashCode() : 0);
        result = 31 * result + (driverLicenseRequired != null ? driverLicenseRequired.hashCode() : 0);
        // The fields that equals compares by identity still contribute their hashCode here; that
        // stays consistent, because the same object, or null on both sides, gives the same hash.
        result = 31 * result + (employmentStatus != null ? employmentStatus.hashCode() : 0);
        result = 31 * result + (handlingCargoTypes != null ? handlingCargoTypes.hashCode() : 0);
        // Boxed Booleans add Boolean.hashCode, 1231 for true and 1237 for false, while the
        // primitive flags below add 1 or 0.
        result = 31 * result + (hasAccidentInsurance != null ? hasAccidentInsurance.hashCode() : 0);
        result = 31 * result + (hasCargoInsurance != null ? hasCargoInsurance.hashCode() : 0);
        result = 31 * result + (hasCreditCardDongle != null ? hasCreditCardDongle.hashCode() : 0);
        result = 31 * result + (joinedAt != null ? joinedAt.hashCode() : 0);
        result = 31 * result + (leftAt != null ? leftAt.hashCode() : 0);
        result = 31 * result + (locationTimestamp != null ? locationTimestamp.hashCode() : 0);
        result = 31 * result + (mcashWithdrawAllowStatus != null ? mcashWithdrawAllowStatus.hashCode() : 0);
        result = 31 * result + (nameCertification != null ? nameCertification.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (partner != null ? partner.hashCode() : 0);
        result = 31 * result + (rank != null ? rank.hashCode() : 0);
        result = 31 * result + (retiredAt != null ? retiredAt.hashCode() : 0);
        result = 31 * result + (startedDutyAt != null ? startedDutyAt.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (vehicleExtras != null ? vehicleExtras.hashCode() : 0);
        result = 31 * result + (vehicleNumber != null ? vehicleNumber.hashCode() : 0);
        result = 31 * result + (vehicleType != null ? vehicleType.hashCode() : 0);
        result = 31 * result + (versionCode != null ? versionCode.hashCode() : 0);
        result = 31 * result + (mcashAmount != null ? mcashAmount.hashCode() : 0);
        result = 31 * result + (virtualAccount != null ? virtualAccount.hashCode() : 0);
        result = 31 * result + (virtualAccountNumber != null ? virtualAccountNumber.hashCode() : 0);
        result = 31 * result + (limitOrderCount != null ? limitOrderCount.hashCode() : 0);
        // A true primitive flag adds 1 and false adds 0 after the usual multiply by 31.
        result = 31 * result + (hasLimitOrderCountPolicy ? 1 : 0);
        result = 31 * result + (photoUrl != null ? photoUrl.hashCode() : 0);
        result = 31 * result + (identificationNumber != null ? identificationNumber.hashCode() : 0);
        result = 31 * result + (foreigner != null ? foreigner.hashCode() : 0);
        result = 31 * result + (withholdingTaxEnabled ? 1 : 0);
        result = 31 * result + (identificationNumberRequested ? 1 : 0);
        result = 31 * result + (contractType != null ? contractType.hashCode() : 0);
        result = 31 * result + (operatingRegionIds != null ? operatingRegionIds.hashCode() : 0);
        result = 31 * result + (orderInformingPolicy != null ? orderInformingPolicy.hashCode() : 0);
        result = 31 * result + (assigningType != null ? assigningType.hashCode() : 0);
        // agentLocation is mixed in last, matching its place as the final check in equals.
        result = 31 * result + (agentLocation != null ? agentLocation.hashCode() : 0);
        // The int arithmetic overflows and wraps silently, which is expected for a hash; the
        // result can be negative.
        return result;
    }

    /**
     * Second accessor for the same field that getHasLimitOrderCountPolicy returns.
     */
    public boolean isHasLimitOrderCountPolicy() {
        return hasLimitOrderCountPolicy;
    }

    public boolean isIdentificationNumberRequested() {
        return identificationNumberRequested;
    }

    public boolean isWithholdingTaxEnabled() {
        return withholdingTaxEnabled;
    }

    @Override
    public String toString() {
        // Shows only the id, so two unequal agents with the same id print identically, and a
        // record decoded without an id prints as AgentDto(0).
        return "AgentDto(" + id + ")";
    }

}
