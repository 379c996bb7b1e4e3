package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

data class OrderEventDto(
    @g_2(name = "type")
    val type: Type?,
    @g_2(name = "orderId")
    val orderId: Long,
    @g_2(name = "user")
    val user: User?,
    @g_2(name = "createdAt")
    val createdAt: Date?,
    @g_2(name = "claimCode")
    val claimCode: ClaimCode?,
    @g_2(name = "orderStatusBefore")
    val orderStatusBefore: OrderStatusDto?,
    @g_2(name = "orderStatusAfter")
    val initialOrderStatusAfter: OrderStatusDto?,
    @g_2(name = "distanceBefore")
    val distanceBefore: Double?,
    @g_2(name = "distanceAfter")
    val distanceAfter: Double?,
    @g_2(name = "distanceMultiplierBefore")
    val distanceMultiplierBefore: Double?,
    @g_2(name = "distanceMultiplierAfter")
    val distanceMultiplierAfter: Double?,
    @g_2(name = "deliveryFeeBefore")
    val deliveryFeeBefore: Double?,
    @g_2(name = "deliveryFeeAfter")
    val deliveryFeeAfter: Double?,
    @g_2(name = "primeDeliveryFeeBefore")
    val primeDeliveryFeeBefore: Double?,
    @g_2(name = "primeDeliveryFeeAfter")
    val primeDeliveryFeeAfter: Double?,
    @g_2(name = "originAddressBefore")
    val originAddressBefore: Address?,
    @g_2(name = "originAddressAfter")
    val originAddressAfter: Address?,
    @g_2(name = "destAddressBefore")
    val destAddressBefore: Address?,
    @g_2(name = "destAddressAfter")
    val destAddressAfter: Address?,
    @g_2(name = "agentBefore")
    val agentBefore: Agent?,
    @g_2(name = "agentAfter")
    val agentAfter: Agent?,
    @g_2(name = "cancellationFeeBefore")
    val cancellationFeeBefore: Double?,
    @g_2(name = "cancellationFeeAfter")
    val cancellationFeeAfter: Double?,
    @g_2(name = "responsibleForFaultBefore")
    val responsibleForFaultBefore: UserType?,
    @g_2(name = "responsibleForFaultAfter")
    val responsibleForFaultAfter: UserType?,
    @g_2(name = "deliveryExpectedAtBefore")
    val deliveryExpectedAtBefore: Date?,
    @g_2(name = "deliveryExpectedAtAfter")
    val deliveryExpectedAtAfter: Date?,
    @g_2(name = "deliveryExpectedAtInMinutesBefore")
    val deliveryExpectedAtInMinutesBefore: Int?,
    @g_2(name = "deliveryExpectedAtInMinutesAfter")
    val deliveryExpectedAtInMinutesAfter: Int?,
    @g_2(name = "pickUpDelayBefore")
    val pickUpDelayBefore: Date?,
    @g_2(name = "pickUpDelayAfter")
    val pickUpDelayAfter: Date?,
    @g_2(name = "pickUpDelayInMinutesBefore")
    val pickUpDelayInMinutesBefore: Int?,
    @g_2(name = "pickUpDelayInMinutesAfter")
    val pickUpDelayInMinutesAfter: Int?,
    @g_2(name = "vroongOrderNumberBefore")
    val vroongOrderNumberBefore: String?,
    @g_2(name = "vroongOrderNumberAfter")
    val vroongOrderNumberAfter: String?,
    @g_2(name = "requestedPickUpAtBefore")
    val requestedPickUpAtBefore: Date?,
    @g_2(name = "requestedPickUpAtAfter")
    val requestedPickUpAtAfter: Date?,
    @g_2(name = "requestedPickUpAtDurationInMinutesBefore")
    val requestedPickUpAtDurationInMinutesBefore: Int?,
    @g_2(name = "requestedPickUpAtDurationInMinutesAfter")
    val requestedPickUpAtDurationInMinutesAfter: Int?,
    @g_2(name = "originNameBefore")
    val originNameBefore: String?,
    @g_2(name = "originNameAfter")
    val originNameAfter: String?,
    @g_2(name = "originPhoneBefore")
    val originPhoneBefore: String?,
    @g_2(name = "originPhoneAfter")
    val originPhoneAfter: String?,
    @g_2(name = "destPhoneBefore")
    val destPhoneBefore: String?,
    @g_2(name = "destPhoneAfter")
    val destPhoneAfter: String?,
    @g_2(name = "submittedAtBefore")
    val submittedAtBefore: Date?,
    @g_2(name = "submittedAtAfter")
    val submittedAtAfter: Date?,
    @g_2(name = "channelBefore")
    val channelBefore: String?,
    @g_2(name = "channelAfter")
    val channelAfter: String?,
    @g_2(name = "salesPartnerNameBefore")
    val salesPartnerNameBefore: String?,
    @g_2(name = "salesPartnerNameAfter")
    val salesPartnerNameAfter: String?,
    @g_2(name = "applicationOrderNumberBefore")
    val applicationOrderNumberBefore: String?,
    @g_2(name = "applicationOrderNumberAfter")
    val applicationOrderNumberAfter: String?,
    @g_2(name = "applicationDeliveryNumberBefore")
    val applicationDeliveryNumberBefore: String?,
    @g_2(name = "applicationDeliveryNumberAfter")
    val applicationDeliveryNumberAfter: String?,
    @g_2(name = "trackingNumberBefore")
    val trackingNumberBefore: String?,
    @g_2(name = "trackingNumberAfter")
    val trackingNumberAfter: String?,
    @g_2(name = "clientChargeBefore")
    val clientChargeBefore: Double?,
    @g_2(name = "clientChargeAfter")
    val clientChargeAfter: Double?,
    @g_2(name = "billingAmountPayMethodBefore")
    val billingAmountPayMethodBefore: PayMethod?,
    @g_2(name = "billingAmountPayMethodAfter")
    val billingAmountPayMethodAfter: PayMethod?,
    @g_2(name = "billingAmountBefore")
    val billingAmountBefore: Double?,
    @g_2(name = "billingAmountAfter")
    val billingAmountAfter: Double?,
    @g_2(name = "billableCargoPriceBefore")
    val billableChargoPriceBefore: Double?,
    @g_2(name = "billableCargoPriceAfter")
    val billableChargoPriceAfter: Double?,
    @g_2(name = "deliveryMessageBefore")
    val deliveryMessageBefore: String?,
    @g_2(name = "deliveryMessageAfter")
    val deliveryMessageAfter: String?,
    @g_2(name = "extraChargesBefore")
    val extraChargesBefore: Set<ExtraCharge>?,
    @g_2(name = "extraChargesAfter")
    val extraChargesAfter: Set<ExtraCharge>?,
    @g_2(name = "primeExtraChargesBefore")
    val primeExtraChargesBefore: Set<PrimeExtraCharge>?,
    @g_2(name = "primeExtraChargesAfter")
    val primeExtraChargesAfter: Set<PrimeExtraCharge>?,
    @g_2(name = "monitoringPartnerBefore")
    val monitoringPartnerBefore: Partner?,
    @g_2(name = "monitoringPartnerAfter")
    val monitoringPartnerAfter: Partner?,
    @g_2(name = "paymentsBefore")
    val paymentsBefore: List<Payment>?,
    @g_2(name = "paymentsAfter")
    val paymentsAfter: List<Payment>?,
    @g_2(name = "paymentFinishedBefore")
    val paymentFinishedBefore: Boolean?,
    @g_2(name = "paymentFinishedAfter")
    val paymentFinishedAfter: Boolean?,
    @g_2(name = "hasPaymentHistoryBefore")
    val hasPaymentHistoryBefore: Boolean?,
    @g_2(name = "hasPaymentHistoryAfter")
    val hasPaymentHistoryAfter: Boolean?,
    @g_2(name = "salesClassBefore")
    val salesClassBefore: String?,
    @g_2(name = "salesClassAfter")
    val salesClassAfter: String?,
    @g_2(name = "agentPurchasePermittedBefore")
    val agentPurchasePermittedBefore: Boolean?,
    @g_2(name = "agentPurchasePermittedAfter")
    val agentPurchasePermittedAfter: Boolean?,
    @g_2(name = "partnerPickupDelayAtInMinutesBefore")
    val partnerPickupDelayAtInMinutesBefore: Int?,
    @g_2(name = "partnerPickupDelayAtInMinutesAfter")
    val partnerPickupDelayAtInMinutesAfter: Int?,
    @g_2(name = "pickupAvailableAt")
    val pickupAvailableAt: Date?,
    @g_2(name = "redeliveryOrderNumber")
    val redeliveryOrderNumber: String?,
    @g_2(name = "redeliveryOriginOrderNumber")
    val redeliveryOriginOrderNumber: String?,
    @g_2(name = "returnRequested")
    val returnRequested: Boolean?,
) {
    enum class Type {
        ADDRESS_CHANGED,
        ORDER_EVENT,
        ORDER_EVENT_TYPE,
        ORDER_SUBMITTED,
        ORDER_ASSIGNED,
        ORDER_PICKED_UP,
        ORDER_DELIVERED,
        ORDER_CANCELLED,
        ORDER_RETURN_REQUESTED,
        REDELIVERY_ORDER_CREATED,
        PAYMENT_CANCELLED,
        PAYMENT_MADE,
        OTHER;
    }

    data class User(
        @g_2(name = "id")
        val id: Long,
        @g_2(name = "type")
        val type: UserType?,
        @g_2(name = "groupName")
        val groupName: String?,
        @g_2(name = "name")
        val name: String?,
        @g_2(name = "username")
        val username: String?
    )

    data class Address(
        @g_2(name = "fullAddress")
        val fullAddress: String?,
        @g_2(name = "bunjiAddress")
        val bunjiAddress: String?,
        @g_2(name = "roadAddress")
        val roadAddress: String?
    )

    data class Agent(
        @g_2(name = "id")
        val id: Long,
        @g_2(name = "name")
        val name: String?,
        @g_2(name = "number")
        val number: String?,
        @g_2(name = "phone")
        val phone: String?,
        @g_2(name = "partner")
        val partner: Partner?
    ) : Serializable

    data class Partner(
        @g_2(name = "id")
        val id: Long,
        @g_2(name = "name")
        val name: String?
    ) : Serializable

    data class ClaimCode(
        @g_2(name = "id")
        val id: Long,
        @g_2(name = "name")
        val name: String?
    )

    data class ExtraCharge(
        @g_2(name = "amount")
        val amount: Double,
        @g_2(name = "name")
        val name: String?
    )

    data class PrimeExtraCharge(
        @g_2(name = "amount")
        val amount: Double,
        @g_2(name = "name")
        val name: String?
    )

    data class Payment(
        @g_2(name = "payMethod")
        val payMethod: PayMethod?,
        @g_2(name = "amount")
        val amount: Double,
        @g_2(name = "paidAt")
        val paidAt: Date?
    )

    enum class PayMethod {
        CASH,
        CARD,
        UNKNOWN,
        TRANSFER,
        CREDIT,
        PREPAID
    }

    enum class UserType {
        FENVINEX,
        PARTNER,
        AGENT,
        PRIME,
        BOOTAKE
    }

    // A requested return maps picked-up to RETURN and delivered to RETURNED.
    val orderStatusAfter: OrderStatusDto?
        get() = if (returnRequested == true) {
            when (initialOrderStatusAfter) {
                OrderStatusDto.PICKED_UP -> OrderStatusDto.RETURN
                OrderStatusDto.DELIVERED -> OrderStatusDto.RETURNED
                else -> initialOrderStatusAfter
            }
        } else {
            initialOrderStatusAfter
        }
}
