/*
 * Holds one delivery order decoded by Moshi from JSON. Each @Json name ties a JSON key to a field,
 * and the class offers only getters, so callers read the decoded values but cannot change them
 * through this class. Most fields start null, so a key missing from the payload reads back as
 * null. A few fields start with defaults: PG relay type, NONE enforced-assignment status and true
 * for identicalAddress. getStatus is the only getter that derives its result, folding
 * returnRequested into the stored status. equals and hashCode work over the stored fields, and
 * toString prints only the id.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so Java serialization can write an instance only while each non-null
 * field value is itself serializable; otherwise writing fails with NotSerializableException.
 */
public class OrderDto implements Serializable {

    /**
     * Has no initializer, so it stays null unless the payload carries the key. Like every other
     * field, it takes part in equals and hashCode.
     */
    @Json(name = "enforcedAssignmentConfirmAt")
    private java.util.Date enforcedAssignmentConfirmAt;
    /** {@link #getLastConfirmRequiredUpdateTime()} */
    @Json(name = "lastConfirmRequiredUpdateTime")
    private java.util.Date lastConfirmRequiredUpdateTime;

    /**
     * Boxed, so it may be null. toString prints only this value, so an order without an id shows
     * as "OrderDto(null)".
     */
    @Json(name = "id")
    private Long id = null;

    /**
     * Compared with String.equals in equals, so two orders count as equal only when their number
     * text matches exactly, including case.
     */
    @Json(name = "orderNumber")
    private String orderNumber = null;

    /**
     * Compared in equals by reference (!=), not with equals().
     */
    @Json(name = "deliveryType")
    private DeliveryTypeDto deliveryType = null;

    /**
     * A boxed Boolean with three states: true, false and null when the key is absent. Unboxing a
     * null from its getter in a condition throws NullPointerException.
     */
    @Json(name = "agentPurchasePermit")
    private Boolean agentPurchasePermit = null;

    /**
     * Same three-state Boolean as agentPurchasePermit, so a caller has to handle null before
     * treating it as true or false.
     */
    @Json(name = "paymentFinished")
    private Boolean paymentFinished = null;

    /**
     * Boxed like the other permit flags, so it also reads back as null when the payload omits the
     * key.
     */
    @Json(name = "tphoneSupport")
    private Boolean tphoneSupport = null;

    /**
     * Moshi builds this class with its no-arg constructor, so a missing key keeps PG. An explicit
     * JSON null replaces PG with null, and getPaymentRelayType then returns null.
     */
    @Json(name = "paymentRelayType")
    private PaymentRelayTypeDto paymentRelayType = PaymentRelayTypeDto.PG;

    @Json(name = "storeBizNo")
    private String storeBizNo = null;

    /**
     * Plain String with no format check, and an empty string is kept as it is.
     */
    @Json(name = "storeSerialNo")
    private String storeSerialNo = null;

    /**
     * Included in equals and hashCode like any other field. toString prints only the id, so this
     * value does not appear in the string form.
     */
    @Json(name = "storeDownloadPassword")
    private String storeDownloadPassword = null;

    /**
     * Defaults to NONE in the same way paymentRelayType defaults to PG. A missing key keeps NONE,
     * but an explicit JSON null overwrites it.
     */
    @Json(name = "enforcedAssignmentStatus")
    private EnforcedAssignmentStatusDto enforcedAssignmentStatus = EnforcedAssignmentStatusDto.NONE;

    /**
     * Primitive boolean, so a missing key leaves false. A JSON null for this key makes Moshi's
     * boolean adapter fail the whole decode instead of storing a value.
     */
    @Json(name = "enforcedAssignmentBySystem")
    private boolean enforcedAssignmentBySystem;

    /**
     * Primitive like enforcedAssignmentBySystem: false when absent, and the decode fails on JSON
     * null.
     */
    @Json(name = "destInfoExpired")
    private boolean destInfoExpired;

    /**
     * The explicit false matches the primitive default, so an absent key and a key sent as false
     * give the same object state.
     */
    @Json(name = "hasPaymentHistory")
    private boolean hasPaymentHistory = false;

    /** 배송지와 수령지가 같으면 true */
    @Json(name = "identicalAddress")
    private boolean identicalAddress = true;

    /**
     * Free-form String rather than an enum, compared with String.equals.
     */
    @Json(name = "deliveryClass")
    private String deliveryClass = null;

    /**
     * Money fields are compared through MoneyDto.equals, so whether two amounts match depends on
     * the rules in that class.
     */
    @Json(name = "baseCharge")
    private MoneyDto baseCharge = null;

    @Json(name = "extraCharge")
    private MoneyDto extraCharge = null;

    @Json(name = "agentFee")
    private MoneyDto agentFee = null;

    @Json(name = "expenseFee")
    private MoneyDto expenseFee = null;

    @Json(name = "salesMarginFee")
    private MoneyDto salesMarginFee = null;

    @Json(name = "monitoringFee")
    private MoneyDto monitoringFee = null;

    /**
     * Boxed Long, compared with Long.equals, so 5L and a null id are never equal even though both
     * are "unset-looking" to a caller.
     */
    @Json(name = "monitoringPartnerId")
    private Long monitoringPartnerId = null;

    @Json(name = "monitoringPartnerName")
    private String monitoringPartnerName = null;

    /**
     * Like every fee field, stays null when the payload omits it. Callers summing fees must guard
     * against null before using it.
     */
    @Json(name = "managementFee")
    private MoneyDto managementFee = null;

    @Json(name = "managementPartnerId")
    private Long managementPartnerId = null;

    @Json(name = "managementPartnerName")
    private String managementPartnerName = null;

    /**
     * Shares the PayTimeDto type with cargoValuePayTime, and both are compared in equals by
     * reference.
     */
    @Json(name = "deliveryFeePayTime")
    private PayTimeDto deliveryFeePayTime = null;

    /**
     * Compared by reference in equals, and hashed with the value's own hashCode.
     */
    @Json(name = "billingAmountPayMethod")
    private BillingAmountPayMethodDto billingAmountPayMethod = null;

    @Json(name = "billingAmountPayTime")
    private BillingAmountPayTimeDto billingAmountPayTime = null;

    /**
     * java.util.Date is mutable, and the getter returns this same instance. Changing the returned
     * Date changes this order, including its equals and hashCode results.
     */
    @Json(name = "submittedAt")
    private java.util.Date submittedAt = null;

    @Json(name = "reservedAt")
    private java.util.Date reservedAt = null;

    @Json(name = "assignedAt")
    private java.util.Date assignedAt = null;

    @Json(name = "pickedUpAt")
    private java.util.Date pickedUpAt = null;

    @Json(name = "deliveredAt")
    private java.util.Date deliveredAt = null;

    @Json(name = "canceledAt")
    private java.util.Date canceledAt = null;

    /**
     * Included in equals, so two decodes of the same order taken at different times differ once
     * createdAt or updatedAt differ.
     */
    @Json(name = "createdAt")
    private java.util.Date createdAt = null;

    @Json(name = "updatedAt")
    private java.util.Date updatedAt = null;

    @Json(name = "expectedAt")
    private java.util.Date expectedAt = null;

    /**
     * The raw status as decoded. getStatus may report RETURN or RETURNED instead, but equals and
     * hashCode use this stored value.
     */
    @Json(name = "status")
    private OrderStatusDto status = null;

    @Json(name = "origin")
    private LocationDto origin = null;

    @Json(name = "dest")
    private LocationDto dest = null;

    /**
     * Compared with Double.equals, which compares bit patterns: NaN equals NaN, and 0.0 does not
     * equal -0.0.
     */
    @Json(name = "distOriginToDest")
    private Double distOriginToDest = null;

    /**
     * Compared by reference in equals, like the other enum-style fields.
     */
    @Json(name = "assignedVehicleType")
    private VehicleTypeDto assignedVehicleType = null;

    @Json(name = "assignedAgent")
    private AssignedAgentDto assignedAgent = null;

    @Json(name = "applicant")
    private ContactDto applicant = null;

    @Json(name = "submittedBy")
    private UserDto submittedBy = null;

    /**
     * Compared through CargoInfoDto.equals, so cargo changes make two otherwise identical orders
     * unequal.
     */
    @Json(name = "cargoInfo")
    private CargoInfoDto cargoInfo = null;

    @Json(name = "notes")
    private String notes = null;

    @Json(name = "salesPartnerName")
    private String salesPartnerName = null;

    /**
     * List.equals compares elements in order, so the same items in another order, or an empty list
     * against null, make two orders unequal.
     */
    @Json(name = "extraChargeItems")
    private List<ExtraChargeItemDto> extraChargeItems = null;

    /**
     * 화물가액 정산 시점
     **/

    @Json(name = "cargoValuePayTime")
    private PayTimeDto cargoValuePayTime = null;

    /**
     * Paired with cargoValuePayTime above, and both stay null when absent.
     */
    @Json(name = "cargoValue")
    private MoneyDto cargoValue = null;

    /**
     * 미수금 정산 시점
     **/

    @Json(name = "clientChargePayTime")
    private ClientChargePayTimeDto clientChargePayTime = null;

    /**
     * Paired with clientChargePayTime. The amount is compared with equals, while the pay time is
     * compared by reference.
     */
    @Json(name = "clientCharge")
    private MoneyDto clientCharge = null;

    /**
     * Separate from billingAmountPayMethod and billingAmountPayTime. Each of the three may be null
     * on its own.
     */
    @Json(name = "billingAmount")
    private MoneyDto billingAmount = null;

    /**
     * The applicant's own number, compared with equals just like orderNumber.
     */
    @Json(name = "applicantOrderNumber")
    private String applicantOrderNumber = null;

    @Json(name = "applicantDeliveryNumber")
    private String applicantDeliveryNumber = null;

    /**
     * The JSON key is spelled "pickupAvailableAt", while the field is pickUpAvailableAt. Moshi
     * matches the annotation, so renaming the field keeps the wire format, but editing the
     * annotation breaks it.
     */
    @Json(name = "pickupAvailableAt")
    private java.util.Date pickUpAvailableAt = null;

    /**
     * The JSON key also uses lower-case "pickup". Only the annotation text decides which key fills
     * this field.
     */
    @Json(name = "initialRequestedPickupAt")
    private java.util.Date initialRequestedPickUpAt = null;

    /**
     * Primitive, so an absent key means no adjustment is allowed, and a JSON null fails the
     * decode.
     */
    @Json(name = "pickupAdjustmentAllowed")
    private boolean pickUpAdjustmentAllowed = false;

    /**
     * The JSON key is "lastPickupAdjustment". The value stays null when the payload carries no
     * adjustment.
     */
    @Json(name = "lastPickupAdjustment")
    private OrderPickupAdjustmentDto lastPickUpAdjustment = null;

    /**
     * Read by getStatus. When true, it turns a stored PICKED_UP into RETURN and a stored DELIVERED
     * into RETURNED.
     */
    @Json(name = "returnRequested")
    private boolean returnRequested = false;

    /** 재배송으로 등록된 운송의 운송번호 */
    @Json(name = "redeliveryOrderNumber")
    private String redeliveryOrderNumber;
    /** 재배송된 기존 운송의 운송번호 */
    @Json(name = "redeliveryOriginOrderNumber")
    private String redeliveryOriginOrderNumber;

    /**
     * Returns the stored Date itself, which may be null when the key was absent.
     */
    public java.util.Date getEnforcedAssignmentConfirmAt() {
        return enforcedAssignmentConfirmAt;
    }

    /** 배정확정이 필요한 상태로 전환된 최종 시간 */
    public java.util.Date getLastConfirmRequiredUpdateTime() {
        // Returns the field directly, so a null here means the payload carried no such time.
        return lastConfirmRequiredUpdateTime;
    }

    public Long getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public DeliveryTypeDto getDeliveryType() {
        return deliveryType;
    }

    /**
     * May return null. Write Boolean.TRUE.equals(getAgentPurchasePermit()) rather than unboxing it
     * directly.
     */
    public Boolean getAgentPurchasePermit() {
        return agentPurchasePermit;
    }

    /**
     * May return null, just like getAgentPurchasePermit.
     */
    public Boolean getPaymentFinished() {
        return paymentFinished;
    }

    public Boolean getTphoneSupport() {
        return tphoneSupport;
    }

    /**
     * Returns PG when the key was absent, and null only when the payload sent null explicitly.
     */
    public PaymentRelayTypeDto getPaymentRelayType() {
        return paymentRelayType;
    }

    public String getStoreBizNo() {
        return storeBizNo;
    }

    public String getStoreSerialNo() {
        return storeSerialNo;
    }

    public String getStoreDownloadPassword() {
        return storeDownloadPassword;
    }

    /**
     * Returns NONE when the key was absent, and null only on an explicit JSON null.
     */
    public EnforcedAssignmentStatusDto getEnforcedAssignmentStatus() {
        return enforcedAssignmentStatus;
    }

    public boolean isEnforcedAssignmentBySystem() {
        return enforcedAssignmentBySystem;
    }

    /** {@link #destInfoExpired} */
    public boolean isDestInfoExpired() {
        // Returns false when the key was absent, because the field is primitive.
        return destInfoExpired;
    }

    public PayTimeDto getDeliveryFeePayTime() {
        return deliveryFeePayTime;
    }

    public String getDeliveryClass() {
        return deliveryClass;
    }

    public MoneyDto getBaseCharge() {
        return baseCharge;
    }

    public MoneyDto getExtraCharge() {
        return extraCharge;
    }

    public MoneyDto getExpenseFee() {
        return expenseFee;
    }

    public MoneyDto getAgentFee() {
        return agentFee;
    }

    public MoneyDto getManagementFee() {
        return managementFee;
    }

    public Long getManagementPartnerId() {
        return managementPartnerId;
    }

    public String getManagementPartnerName() {
        return managementPartnerName;
    }

    public MoneyDto getMonitoringFee() {
        return monitoringFee;
    }

    public Long getMonitoringPartnerId() {
        return monitoringPartnerId;
    }

    public String getMonitoringPartnerName() {
        return monitoringPartnerName;
    }

    public MoneyDto getSalesMarginFee() {
        return salesMarginFee;
    }

    public BillingAmountPayMethodDto getBillingAmountPayMethod() {
        return billingAmountPayMethod;
    }

    public BillingAmountPayTimeDto getBillingAmountPayTime() {
        return billingAmountPayTime;
    }

    public java.util.Date getSubmittedAt() {
        return submittedAt;
    }

    public java.util.Date getReservedAt() {
        return reservedAt;
    }

    public java.util.Date getAssignedAt() {
        return assignedAt;
    }

    /**
     * Returns the raw pickup time. It is not adjusted when getStatus reports RETURN.
     */
    public java.util.Date getPickedUpAt() {
        return pickedUpAt;
    }

    public java.util.Date getDeliveredAt() {
        return deliveredAt;
    }

    public java.util.Date getCanceledAt() {
        return canceledAt;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public java.util.Date getExpectedAt() {
        return expectedAt;
    }

    /**
     * Derives the status a screen should show from the stored status and returnRequested. For
     * example, PICKED_UP with returnRequested true gives RETURN, and DELIVERED with true gives
     * RETURNED. Any stored status with returnRequested false is returned unchanged.
     */
    public OrderStatusDto getStatus() {
        // The override applies only to a return request. Without one, the method falls through to
        // the stored value.
        if (returnRequested) {
            // Compared by reference. Only the exact PICKED_UP constant maps to RETURN, and
            // statuses such as ASSIGNED pass through even on a return.
            if (status == OrderStatusDto.PICKED_UP) return OrderStatusDto.RETURN;
            if (status == OrderStatusDto.DELIVERED)  return OrderStatusDto.RETURNED;
        }
        // Reached for every other combination, including a null status, which is returned as null.
        return status;
    }

    public LocationDto getOrigin() {
        return origin;
    }

    public LocationDto getDest() {
        return dest;
    }

    public Double getDistOriginToDest() {
        return distOriginToDest;
    }

    /**
     * Returns true when the key was absent, because the field starts as true. This is the opposite
     * of the other primitive flags.
     */
    public boolean isIdenticalAddress() {
        return identicalAddress;
    }

    public VehicleTypeDto getAssignedVehicleType() {
        return assignedVehicleType;
    }

    public AssignedAgentDto getAssignedAgent() {
        return assignedAgent;
    }

    public ContactDto getApplicant() {
        return applicant;
    }

    public UserDto getSubmittedBy() {
        return submittedBy;
    }

    public CargoInfoDto getCargoInfo() {
        return cargoInfo;
    }

    public String getNotes() {
        return notes;
    }

    public String getSalesPartnerName() {
        return salesPartnerName;
    }

    /**
     * Returns the stored list itself, or null. It is not copied, so changes through it also change
     * this order's equals and hashCode.
     */
    public List<ExtraChargeItemDto> getExtraChargeItems() {
        return extraChargeItems;
    }

    public PayTimeDto getCargoValuePayTime() {
        return cargoValuePayTime;
    }

    public MoneyDto getCargoValue() {
        return cargoValue;
    }

    public ClientChargePayTimeDto getClientChargePayTime() {
        return clientChargePayTime;
    }

    public MoneyDto getClientCharge() {
        return clientCharge;
    }

    public MoneyDto getBillingAmount() {
        return billingAmount;
    }

    public boolean isHasPaymentHistory() {
        return hasPaymentHistory;
    }

    public String getApplicantOrderNumber() {
        return applicantOrderNumber;
    }

    public String getApplicantDeliveryNumber() {
        return applicantDeliveryNumber;
    }

    /**
     * Same Date object as the field, returned without a copy.
     */
    public Date getPickUpAvailableAt() {
        return pickUpAvailableAt;
    }

    public Date getInitialRequestedPickUpAt() {
        return initialRequestedPickUpAt;
    }

    public boolean isPickUpAdjustmentAllowed() {
        return pickUpAdjustmentAllowed;
    }

    public OrderPickupAdjustmentDto getLastPickUpAdjustment() {
        return lastPickUpAdjustment;
    }

    /**
     * getStatus already applies this flag, so callers that branch on both can end up handling a
     * return twice.
     */
    public boolean isReturnRequested() {
        return returnRequested;
    }

    /** {@link #redeliveryOrderNumber} */
    public String getRedeliveryOrderNumber() {
        return redeliveryOrderNumber;
    }

    /** {@link #redeliveryOriginOrderNumber} */
    public String getRedeliveryOriginOrderNumber() {
        return redeliveryOriginOrderNumber;
    }

    /**
     * Field-by-field equality over the stored values. Note that status is the raw field, so the
     * derived getStatus result never decides equality.
     */
    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once, which skips every field check below.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain OrderDto, in either direction.
        if (null == o || OrderDto.class != o.getClass()) return false;

        OrderDto that = (OrderDto) o;

        // The primitive booleans are checked first. They are cheap and reject most mismatches
        // before any object comparison.
        if (pickUpAdjustmentAllowed != that.pickUpAdjustmentAllowed) {
            return false;
        }
        if (enforcedAssignmentBySystem != that.enforcedAssignmentBySystem) {
            return false;
        }
        if (destInfoExpired != that.destInfoExpired) {
            return false;
        }
        if (hasPaymentHistory != that.hasPaymentHistory) {
            return false;
        }
        if (identicalAddress != that.identicalAddress) {
            return false;
        }
        if (returnRequested != that.returnRequested) {
            return false;
        }
        // Null-safe pattern used throughout: both null counts as equal, one null counts as
        // unequal, and otherwise the field's own equals decides.
        if (assignedAgent != null ? !assignedAgent.equals(that.assignedAgent) : that.assignedAgent != null) {
            return false;
        }
        if (agentFee != null ? !agentFee.equals(that.agentFee) : that.agentFee != null) {
            return false;
        }
        if (applicant != null ? !applicant.equals(that.applicant) : that.applicant != null) {
            return false;
        }
        if (assignedAt != null ? !assignedAt.equals(that.assignedAt) : that.assignedAt != null) {
            return false;
        }
        // Compared by reference, which matches equals only for values that are unique constants
        // such as enum values.
        if (assignedVehicleType != that.assignedVehicleType) {
            return false;
        }
        if (baseCharge != null ? !baseCharge.equals(that.baseCharge) : that.baseCharge != null) {
            return false;
        }
        if (billingAmount != null ? !billingAmount.equals(that.billingAmount) : that.billingAmount != null) {
            return false;
        }
        if (billingAmountPayTime != that.billingAmountPayTime) {
            return false;
        }
        if (billingAmountPayMethod != that.billingAmountPayMethod) {
            return false;
        }
        if (canceledAt != null ? !canceledAt.equals(that.canceledAt) : that.canceledAt != null) {
            return false;
        }
        if (cargoInfo != null ? !cargoInfo.equals(that.cargoInfo) : that.cargoInfo != null) {
            return false;
        }
        if (clientCharge != null ? !clientCharge.equals(that.clientCharge) : that.clientCharge != null) {
            return false;
        }
        if (clientChargePayTime != that.clientChargePayTime) {
            return false;
        }
        if (cargoValue != null ? !cargoValue.equals(that.cargoValue) : that.cargoValue != null) {
            return false;
        }
        if (cargoValuePayTime != that.cargoValuePayTime) {
            return false;
        }
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) {
            return false;
        }
        if (updatedAt != null ? !updatedAt.equals(that.updatedAt) : that.updatedAt != null) {
            return false;
        }
        if (deliveredAt != null ? !deliveredAt.equals(that.deliveredAt) : that.deliveredAt != null) {
            return false;
        }
        if (deliveryClass != null ? !deliveryClass.equals(that.deliveryClass) : that.deliveryClass != null) {
            return false;
        }
        if (deliveryType != that.deliveryType) {
            return false;
        }
        if (dest != null ? !dest.equals(that.dest) : that.dest != null) {
            return false;
        }
        // Double.equals, so 1.0 and 1.0 match, while NaN matches NaN and 0.0 does not match -0.0.
        if (distOriginToDest != null ? !distOriginToDest.equals(that.distOriginToDest) : that.distOriginToDest != null) {
            return false;
        }
        if (expectedAt != null ? !expectedAt.equals(that.expectedAt) : that.expectedAt != null) {
            return false;
        }
        if (expenseFee != null ? !expenseFee.equals(that.expenseFee) : that.expenseFee != null) {
            return false;
        }
        if (extraCharge != null ? !extraCharge.equals(that.extraCharge) : that.extraCharge != null) {
            return false;
        }
        // List equality is element-wise and in order, so [a, b] does not equal [b, a].
        if (extraChargeItems != null ? !extraChargeItems.equals(that.extraChargeItems) : that.extraChargeItems != null) {
            return false;
        }
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (managementFee != null ? !managementFee.equals(that.managementFee) : that.managementFee != null) {
            return false;
        }
        if (managementPartnerId != null ? !managementPartnerId.equals(that.managementPartnerId) : that.managementPartnerId != null) {
            return false;
        }
        if (managementPartnerName != null ? !managementPartnerName.equals(that.managementPartnerName) : that.managementPartnerName != null) {
            return false;
        }
        if (monitoringFee != null ? !monitoringFee.equals(that.monitoringFee) : that.monitoringFee != null) {
            return false;
        }
        if (monitoringPartnerId != null ? !monitoringPartnerId.equals(that.monitoringPartnerId) : that.monitoringPartnerId != null) {
            return false;
        }
        if (monitoringPartnerName != null ? !monitoringPartnerName.equals(that.monitoringPartnerName) : that.monitoringPartnerName != null) {
            return false;
        }
        if (notes != null ? !notes.equals(that.notes) : that.notes != null) {
            return false;
        }
        if (applicantOrderNumber != null ? !applicantOrderNumber.equals(that.applicantOrderNumber) : that.applicantOrderNumber != null) {
            return false;
        }
        if (applicantDeliveryNumber != null ? !applicantDeliveryNumber.equals(that.applicantDeliveryNumber) : that.applicantDeliveryNumber != null) {
            return false;
        }
        if (orderNumber != null ? !orderNumber.equals(that.orderNumber) : that.orderNumber != null) {
            return false;
        }
        if (origin != null ? !origin.equals(that.origin) : that.origin != null) {
            return false;
        }
        if (paymentFinished != null ? !paymentFinished.equals(that.paymentFinished) : that.paymentFinished != null) {
            return false;
        }
        if (agentPurchasePermit != null ? !agentPurchasePermit.equals(that.agentPurchasePermit) : that.agentPurchasePermit != null) {
            return false;
        }
        if (deliveryFeePayTime != that.deliveryFeePayTime) {
            return false;
        }
        if (pickedUpAt != null ? !pickedUpAt.equals(that.pickedUpAt) : that.pickedUpAt != null) {
            return false;
        }
        if (initialRequestedPickUpAt != null ? !initialRequestedPickUpAt.equals(that.initialRequestedPickUpAt) : that.initialRequestedPickUpAt != null) {
            return false;
        }
        if (lastPickUpAdjustment != null ? !lastPickUpAdjustment.equals(that.lastPickUpAdjustment) : that.lastPickUpAdjustment != null) {
            return false;
        }
        if (pickUpAvailableAt != null ? !pickUpAvailableAt.equals(that.pickUpAvailableAt) : that.pickUpAvailableAt != null) {
            return false;
        }
        if (reservedAt != null ? !reservedAt.equals(that.reservedAt) : that.reservedAt != null) {
            return false;
        }
        if (salesMarginFee != null ? !salesMarginFee.equals(that.salesMarginFee) : that.salesMarginFee != null) {
            return false;
        }
        if (salesPartnerName != null ? !salesPartnerName.equals(that.salesPartnerName) : that.salesPartnerName != null) {
            return false;
        }
        // Compares the stored status. Two orders with status PICKED_UP, one with returnRequested
        // true, are already unequal through returnRequested above.
        if (status != that.status) {
            return false;
        }
        if (submittedAt != null ? !submittedAt.equals(that.submittedAt) : that.submittedAt != null) {
            return false;
        }
        if (submittedBy != null ? !submittedBy.equals(that.submittedBy) : that.submittedBy != null) {
            return false;
        }
        if (tphoneSupport != null ? !tphoneSupport.equals(that.tphoneSupport) : that.tphoneSupport != null) {
            return false;
        }
        if (paymentRelayType != that.paymentRelayType) {
            return false;
        }
        if (storeBizNo != null ? !storeBizNo.equals(that.storeBizNo) : that.storeBizNo != null) {
            return false;
        }
        if (storeSerialNo != null ? !storeSerialNo.equals(that.storeSerialNo) : that.storeSerialNo != null) {
            return false;
        }
        if (storeDownloadPassword != null ? !storeDownloadPassword.equals(that.storeDownloadPassword) : that.storeDownloadPassword != null) {
            return false;
        }
        if (enforcedAssignmentStatus != that.enforcedAssignmentStatus) {
            return false;
        }
        if (enforcedAssignmentConfirmAt != null ? !enforcedAssignmentConfirmAt.equals(that.enforcedAssignmentConfirmAt) : that.enforcedAssignmentConfirmAt != null) {
            return false;
        }
        if (lastConfirmRequiredUpdateTime != null ? !lastConfirmRequiredUpdateTime.equals(that.lastConfirmRequiredUpdateTime) : that.lastConfirmRequiredUpdateTime != null) {
            return false;
        }
        if (redeliveryOrderNumber != null ? !redeliveryOrderNumber.equals(that.redeliveryOrderNumber) : that.redeliveryOrderNumber != null) {
            return false;
        }
        // The last field decides the result directly, and both null counts as equal.
        return redeliveryOriginOrderNumber != null ? redeliveryOriginOrderNumber.equals(that.redeliveryOriginOrderNumber) : that.redeliveryOriginOrderNumber == null;
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier, so equal orders give equal
     * hashes. Null contributes 0 and a boolean contributes 1 or 0. For example, if assignedAgent
     * is null and agentFee hashes to 7, the first two steps give 0, then 31*0+7 = 7.
     */
    @Override
    public int hashCode() {
        // Seeds the result with the first field's hash, or 0 when it is null.
        int result = assignedAgent != null ? assignedAgent.hashCode() : 0;
        result = 31 * result + (agentFee != null ? agentFee.hashCode() : 0);
        result = 31 * result + (applicant != null ? applicant.hashCode() : 0);
        result = 31 * result + (assignedAt != null ? assignedAt.hashCode() : 0);
        // Uses the value's own hashCode. Enum constants hash by identity, which stays stable
        // within one process but may differ between runs.
        result = 31 * result + (assignedVehicleType != null ? assignedVehicleType.hashCode() : 0);
        result = 31 * result + (baseCharge != null ? baseCharge.hashCode() : 0);
        result = 31 * result + (billingAmount != null ? billingAmount.hashCode() : 0);
        result = 31 * result + (billingAmountPayTime != null ? billingAmountPayTime.hashCode() : 0);
        result = 31 * result + (billingAmountPayMethod != null ? billingAmountPayMethod.hashCode() : 0);
        result = 31 * result + (canceledAt != null ? canceledAt.hashCode() : 0);
        result = 31 * result + (cargoInfo != null ? cargoInfo.hashCode() : 0);
        result = 31 * result + (clientCharge != null ? clientCharge.hashCode() : 0);
        result = 31 * result + (clientChargePayTime != null ? clientChargePayTime.hashCode() : 0);
        result = 31 * result + (cargoValue != null ? cargoValue.hashCode() : 0);
        result = 31 * result + (cargoValuePayTime != null ? cargoValuePayTime.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (deliveredAt != null ? deliveredAt.hashCode() : 0);
        result = 31 * result + (deliveryClass != null ? deliveryClass.hashCode() : 0);
        result = 31 * result + (deliveryType != null ? deliveryType.hashCode() : 0);
        result = 31 * result + (dest != null ? dest.hashCode() : 0);
        result = 31 * result + (distOriginToDest != null ? distOriginToDest.hashCode() : 0);
        result = 31 * result + (expectedAt != null ? expectedAt.hashCode() : 0);
        result = 31 * result + (expenseFee != null ? expenseFee.hashCode() : 0);
        result = 31 * result + (extraCharge != null ? extraCharge.hashCode() : 0);
        result = 31 * result + (extraChargeItems != null ? extraChargeItems.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (managementFee != null ? managementFee.hashCode() : 0);
        result = 31 * result + (managementPartnerId != null ? managementPartnerId.hashCode() : 0);
        result = 31 * result + (managementPartnerName != null ? managementPartnerName.hashCode() : 0);
        result = 31 * result + (monitoringFee != null ? monitoringFee.hashCode() : 0);
        result = 31 * result + (monitoringPartnerId != null ? monitoringPartnerId.hashCode() : 0);
        result = 31 * result + (monitoringPartnerName != null ? monitoringPartnerName.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (applicantOrderNumber != null ? applicantOrderNumber.hashCode() : 0);
        result = 31 * result + (applicantDeliveryNumber != null ? applicantDeliveryNumber.hashCode() : 0);
        result = 31 * result + (orderNumber != null ? orderNumber.hashCode() : 0);
        result = 31 * result + (origin != null ? origin.hashCode() : 0);
        result = 31 * result + (paymentFinished != null ? paymentFinished.hashCode() : 0);
        result = 31 * result + (agentPurchasePermit != null ? agentPurchasePermit.hashCode() : 0);
        result = 31 * result + (deliveryFeePayTime != null ? deliveryFeePayTime.hashCode() : 0);
        result = 31 * result + (pickedUpAt != null ? pickedUpAt.hashCode() : 0);
        result = 31 * result + (initialRequestedPickUpAt != null ? initialRequestedPickUpAt.hashCode() : 0);
        result = 31 * result + ((lastPickUpAdjustment != null ? lastPickUpAdjustment.hashCode() : 0));
        // Booleans add 1 or 0. For example, a result of 10 becomes 311 when true and 310 when
        // false.
        result = 31 * result + (pickUpAdjustmentAllowed ? 1 : 0);
        result = 31 * result + (pickUpAvailableAt != null ? pickUpAvailableAt.hashCode() : 0);
        result = 31 * result + (reservedAt != null ? reservedAt.hashCode() : 0);
        result = 31 * result + (salesMarginFee != null ? salesMarginFee.hashCode() : 0);
        result = 31 * result + (salesPartnerName != null ? salesPartnerName.hashCode() : 0);
        // Hashes the raw status, consistent with equals, not the value getStatus reports.
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (submittedAt != null ? submittedAt.hashCode() : 0);
        result = 31 * result + (submittedBy != null ? submittedBy.hashCode() : 0);
        result = 31 * result + (tphoneSupport != null ? tphoneSupport.hashCode() : 0);
        result = 31 * result + (paymentRelayType != null ? paymentRelayType.hashCode() : 0);
        result = 31 * result + (storeBizNo != null ? storeBizNo.hashCode() : 0);
        result = 31 * result + (storeSerialNo != null ? storeSerialNo.hashCode() : 0);
        result = 31 * result + (storeDownloadPassword != null ? storeDownloadPassword.hashCode() : 0);
        result = 31 * result + (enforcedAssignmentStatus != null ? enforcedAssignmentStatus.hashCode() : 0);
        result = 31 * result + (enforcedAssignmentConfirmAt != null ? enforcedAssignmentConfirmAt.hashCode() : 0);
        result = 31 * result + (enforcedAssignmentBySystem ? 1 : 0);
        result = 31 * result + (lastConfirmRequiredUpdateTime != null ? lastConfirmRequiredUpdateTime.hashCode() : 0);
        result = 31 * result + (destInfoExpired ? 1 : 0);
        result = 31 * result + (hasPaymentHistory ? 1 : 0);
        result = 31 * result + (identicalAddress ? 1 : 0);
        result = 31 * result + (redeliveryOrderNumber != null ? redeliveryOrderNumber.hashCode() : 0);
        result = 31 * result + (redeliveryOriginOrderNumber != null ? redeliveryOriginOrderNumber.hashCode() : 0);
        result = 31 * result + (returnRequested ? 1 : 0);
        // The int arithmetic wraps silently on overflow, so large or negative results are normal
        // and never throw.
        return result;
    }

    /**
     * Prints only the id. For example, id 42 gives "OrderDto(42)", and a null id gives
     * "OrderDto(null)".
     */
    @Override
    public String toString() {
        return "OrderDto(" + id + ")";
    }
}
