/*
 * Describes one change event on a delivery order as decoded from JSON by Moshi, where each @Json
 * name ties a property to its wire key. Most changed attributes come as a Before and After pair,
 * so a reader compares the two to see what the event altered, and either side may be null when the
 * payload omits it. Nested types model the user who caused the event, addresses, agents, partners,
 * charges and payments, while three enums fix the allowed event types, pay methods and user types.
 * The only logic is the orderStatusAfter getter, which combines initialOrderStatusAfter with
 * returnRequested each time it is read.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * Every property is a constructor parameter except orderStatusAfter, so equals, hashCode, copy and
 * toString work on the raw decoded values, including initialOrderStatusAfter rather than the
 * adjusted status. orderId is the only top-level property that is not nullable. The Date
 * properties need a Date adapter registered on the Moshi instance, since Moshi's built-in adapters
 * include none for Date.
 */
data class OrderEventDto(
    @Json(name = "type")
    val type: Type?,
    @Json(name = "orderId")
    val orderId: Long,
    @Json(name = "user")
    val user: User?,
    @Json(name = "createdAt")
    val createdAt: Date?,
    @Json(name = "claimCode")
    val claimCode: ClaimCode?,
    @Json(name = "orderStatusBefore")
    val orderStatusBefore: OrderStatusDto?,
    @Json(name = "orderStatusAfter")
    val initialOrderStatusAfter: OrderStatusDto?,
    @Json(name = "distanceBefore")
    val distanceBefore: Double?,
    @Json(name = "distanceAfter")
    val distanceAfter: Double?,
    @Json(name = "distanceMultiplierBefore")
    val distanceMultiplierBefore: Double?,
    @Json(name = "distanceMultiplierAfter")
    val distanceMultiplierAfter: Double?,
    @Json(name = "deliveryFeeBefore")
    val deliveryFeeBefore: Double?,
    @Json(name = "deliveryFeeAfter")
    val deliveryFeeAfter: Double?,
    @Json(name = "primeDeliveryFeeBefore")
    val primeDeliveryFeeBefore: Double?,
    @Json(name = "primeDeliveryFeeAfter")
    val primeDeliveryFeeAfter: Double?,
    @Json(name = "originAddressBefore")
    val originAddressBefore: Address?,
    @Json(name = "originAddressAfter")
    val originAddressAfter: Address?,
    @Json(name = "destAddressBefore")
    val destAddressBefore: Address?,
    @Json(name = "destAddressAfter")
    val destAddressAfter: Address?,
    @Json(name = "agentBefore")
    val agentBefore: Agent?,
    @Json(name = "agentAfter")
    val agentAfter: Agent?,
    @Json(name = "cancellationFeeBefore")
    val cancellationFeeBefore: Double?,
    @Json(name = "cancellationFeeAfter")
    val cancellationFeeAfter: Double?,
    @Json(name = "responsibleForFaultBefore")
    val responsibleForFaultBefore: UserType?,
    @Json(name = "responsibleForFaultAfter")
    val responsibleForFaultAfter: UserType?,
    @Json(name = "deliveryExpectedAtBefore")
    val deliveryExpectedAtBefore: Date?,
    @Json(name = "deliveryExpectedAtAfter")
    val deliveryExpectedAtAfter: Date?,
    @Json(name = "deliveryExpectedAtInMinutesBefore")
    val deliveryExpectedAtInMinutesBefore: Int?,
    @Json(name = "deliveryExpectedAtInMinutesAfter")
    val deliveryExpectedAtInMinutesAfter: Int?,
    @Json(name = "pickUpDelayBefore")
    val pickUpDelayBefore: Date?,
    @Json(name = "pickUpDelayAfter")
    val pickUpDelayAfter: Date?,
    @Json(name = "pickUpDelayInMinutesBefore")
    val pickUpDelayInMinutesBefore: Int?,
    @Json(name = "pickUpDelayInMinutesAfter")
    val pickUpDelayInMinutesAfter: Int?,
    @Json(name = "vroongOrderNumberBefore")
    val vroongOrderNumberBefore: String?,
    @Json(name = "vroongOrderNumberAfter")
    val vroongOrderNumberAfter: String?,
    @Json(name = "requestedPickUpAtBefore")
    val requestedPickUpAtBefore: Date?,
    @Json(name = "requestedPickUpAtAfter")
    val requestedPickUpAtAfter: Date?,
    @Json(name = "requestedPickUpAtDurationInMinutesBefore")
    val requestedPickUpAtDurationInMinutesBefore: Int?,
    @Json(name = "requestedPickUpAtDurationInMinutesAfter")
    val requestedPickUpAtDurationInMinutesAfter: Int?,
    @Json(name = "originNameBefore")
    val originNameBefore: String?,
    @Json(name = "originNameAfter")
    val originNameAfter: String?,
    @Json(name = "originPhoneBefore")
    val originPhoneBefore: String?,
    @Json(name = "originPhoneAfter")
    val originPhoneAfter: String?,
    @Json(name = "destPhoneBefore")
    val destPhoneBefore: String?,
    @Json(name = "destPhoneAfter")
    val destPhoneAfter: String?,
    @Json(name = "submittedAtBefore")
    val submittedAtBefore: Date?,
    @Json(name = "submittedAtAfter")
    val submittedAtAfter: Date?,
    @Json(name = "channelBefore")
    val channelBefore: String?,
    @Json(name = "channelAfter")
    val channelAfter: String?,
    @Json(name = "salesPartnerNameBefore")
    val salesPartnerNameBefore: String?,
    @Json(name = "salesPartnerNameAfter")
    val salesPartnerNameAfter: String?,
    @Json(name = "applicationOrderNumberBefore")
    val applicationOrderNumberBefore: String?,
    @Json(name = "applicationOrderNumberAfter")
    val applicationOrderNumberAfter: String?,
    @Json(name = "applicationDeliveryNumberBefore")
    val applicationDeliveryNumberBefore: String?,
    @Json(name = "applicationDeliveryNumberAfter")
    val applicationDeliveryNumberAfter: String?,
    @Json(name = "trackingNumberBefore")
    val trackingNumberBefore: String?,
    @Json(name = "trackingNumberAfter")
    val trackingNumberAfter: String?,
    @Json(name = "clientChargeBefore")
    val clientChargeBefore: Double?,
    @Json(name = "clientChargeAfter")
    val clientChargeAfter: Double?,
    @Json(name = "billingAmountPayMethodBefore")
    val billingAmountPayMethodBefore: PayMethod?,
    @Json(name = "billingAmountPayMethodAfter")
    val billingAmountPayMethodAfter: PayMethod?,
    @Json(name = "billingAmountBefore")
    val billingAmountBefore: Double?,
    @Json(name = "billingAmountAfter")
    val billingAmountAfter: Double?,
    @Json(name = "billableCargoPriceBefore")
    val billableChargoPriceBefore: Double?,
    @Json(name = "billableCargoPriceAfter")
    val billableChargoPriceAfter: Double?,
    @Json(name = "deliveryMessageBefore")
    val deliveryMessageBefore: String?,
    @Json(name = "deliveryMessageAfter")
    val deliveryMessageAfter: String?,
    @Json(name = "extraChargesBefore")
    val extraChargesBefore: Set<ExtraCharge>?,
    @Json(name = "extraChargesAfter")
    val extraChargesAfter: Set<ExtraCharge>?,
    @Json(name = "primeExtraChargesBefore")
    val primeExtraChargesBefore: Set<PrimeExtraCharge>?,
    @Json(name = "primeExtraChargesAfter")
    val primeExtraChargesAfter: Set<PrimeExtraCharge>?,
    @Json(name = "monitoringPartnerBefore")
    val monitoringPartnerBefore: Partner?,
    @Json(name = "monitoringPartnerAfter")
    val monitoringPartnerAfter: Partner?,
    @Json(name = "paymentsBefore")
    val paymentsBefore: List<Payment>?,
    @Json(name = "paymentsAfter")
    val paymentsAfter: List<Payment>?,
    @Json(name = "paymentFinishedBefore")
    val paymentFinishedBefore: Boolean?,
    @Json(name = "paymentFinishedAfter")
    val paymentFinishedAfter: Boolean?,
    @Json(name = "hasPaymentHistoryBefore")
    val hasPaymentHistoryBefore: Boolean?,
    @Json(name = "hasPaymentHistoryAfter")
    val hasPaymentHistoryAfter: Boolean?,
    @Json(name = "salesClassBefore")
    val salesClassBefore: String?,
    @Json(name = "salesClassAfter")
    val salesClassAfter: String?,
    @Json(name = "agentPurchasePermittedBefore")
    val agentPurchasePermittedBefore: Boolean?,
    @Json(name = "agentPurchasePermittedAfter")
    val agentPurchasePermittedAfter: Boolean?,
    @Json(name = "partnerPickupDelayAtInMinutesBefore")
    val partnerPickupDelayAtInMinutesBefore: Int?,
    @Json(name = "partnerPickupDelayAtInMinutesAfter")
    val partnerPickupDelayAtInMinutesAfter: Int?,
    @Json(name = "pickupAvailableAt")
    val pickupAvailableAt: Date?,
    @Json(name = "redeliveryOrderNumber")
    val redeliveryOrderNumber: String?,
    @Json(name = "redeliveryOriginOrderNumber")
    val redeliveryOriginOrderNumber: String?,
    @Json(name = "returnRequested")
    val returnRequested: Boolean?,
) {
    // Event kinds as sent in the type key. Moshi's default enum adapter matches the JSON string
    // against these constant names exactly, so a spelling not listed here fails to decode rather
    // than landing on OTHER unless a more lenient adapter is installed.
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

    // The actor behind the event. Its id is required, while its type reuses UserType, the same
    // enum that the responsibleForFault Before and After fields use.
    data class User(
        @Json(name = "id")
        val id: Long,
        @Json(name = "type")
        val type: UserType?,
        @Json(name = "groupName")
        val groupName: String?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "username")
        val username: String?
    )

    // Holds one location in up to three textual forms, all optional, so a consumer has to pick
    // whichever form is non-null to show.
    data class Address(
        @Json(name = "fullAddress")
        val fullAddress: String?,
        @Json(name = "bunjiAddress")
        val bunjiAddress: String?,
        @Json(name = "roadAddress")
        val roadAddress: String?
    )

    // Agent and Partner implement Serializable so they can go through Java serialization on their
    // own. An Agent carries its Partner, so Partner must stay Serializable too, or serializing an
    // agent whose partner is set would throw NotSerializableException.
    data class Agent(
        @Json(name = "id")
        val id: Long,
        @Json(name = "name")
        val name: String?,
        @Json(name = "number")
        val number: String?,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "partner")
        val partner: Partner?
    ) : Serializable

    // Used both for an agent's partner and for the monitoringPartner pair, and identified by its
    // required id.
    data class Partner(
        @Json(name = "id")
        val id: Long,
        @Json(name = "name")
        val name: String?
    ) : Serializable

    data class ClaimCode(
        @Json(name = "id")
        val id: Long,
        @Json(name = "name")
        val name: String?
    )

    // ExtraCharge and PrimeExtraCharge have identical fields but are distinct types, so they never
    // compare equal to each other. Within one Set, two charges with the same amount and name
    // collapse into a single element because data class equality compares values.
    data class ExtraCharge(
        @Json(name = "amount")
        val amount: Double,
        @Json(name = "name")
        val name: String?
    )

    data class PrimeExtraCharge(
        @Json(name = "amount")
        val amount: Double,
        @Json(name = "name")
        val name: String?
    )

    // One payment entry, where amount is required and the method and payment time may be absent.
    // The paymentsBefore and paymentsAfter lists keep the JSON order and any duplicates, unlike
    // the charge Sets.
    data class Payment(
        @Json(name = "payMethod")
        val payMethod: PayMethod?,
        @Json(name = "amount")
        val amount: Double,
        @Json(name = "paidAt")
        val paidAt: Date?
    )

    // Shared by the payment entries and the billingAmountPayMethod pair. UNKNOWN is an ordinary
    // constant, so it appears only when the JSON sends that exact name.
    enum class PayMethod {
        CASH,
        CARD,
        UNKNOWN,
        TRANSFER,
        CREDIT,
        PREPAID
    }

    // Kinds of actors, used for the event's user and for the responsibleForFault pair.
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
            // Only two statuses are remapped, and any other value, null included, passes through
            // unchanged. For example, PICKED_UP becomes RETURN, while any status other than
            // PICKED_UP or DELIVERED stays as sent.
            when (initialOrderStatusAfter) {
                OrderStatusDto.PICKED_UP -> OrderStatusDto.RETURN
                OrderStatusDto.DELIVERED -> OrderStatusDto.RETURNED
                else -> initialOrderStatusAfter
            }
        } else {
            // Comparing with == true makes a null returnRequested behave like false. An event
            // without that key therefore reports initialOrderStatusAfter as it was sent.
            initialOrderStatusAfter
        }
}
