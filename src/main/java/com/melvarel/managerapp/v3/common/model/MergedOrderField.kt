/*
 * Turns the server's modifiable-order-field values into a smaller set of display categories and
 * gives each category a localized label. from() maps each DTO value to exactly one entry, folding
 * the road, bunji and base variants of an address into ORIGIN_ADDRESS or DEST_ADDRESS.
 * toString(context) then resolves that entry's string resource. Neither when has an else branch.
 * Adding a constant to either enum therefore stops compilation until a matching branch is written.
 */
package com.melvarel.managerapp.v3.common.model

import android.content.Context
import com.melvarel.managerapp.R
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto

enum class MergedOrderField {
    ORIGIN_COMPANY_NAME,
    ORIGIN_ADDRESS,
    ORIGIN_CONTACT_PHONE,
    DEST_ADDRESS,
    DEST_CONTACT_PHONE,
    NOTES,
    REQUESTED_PICKUP_AT,
    PICKUP_AVAILABLE_AT,
    AGENT_FEE,
    MANAGEMENT_FEE,
    MONITORING_FEE,
    EXTRA_CHARGE,
    DIST_ORIGIN_TO_DEST,
    CLIENT_CHARGE,
    BILLING_AMOUNT,
    BILLING_AMOUNT_PAY_METHOD,
    ETC;

    /**
     * This overloads toString with a Context parameter rather than overriding Any.toString(). The
     * no-argument toString() still returns the constant name, such as "ORIGIN_ADDRESS", so UI code
     * must call this version to get the localized label.
     */
    fun toString(context: Context): String = context.getString(
        when (this) {
            ORIGIN_COMPANY_NAME -> R.string.order_updates_origin_company_name
            ORIGIN_ADDRESS -> R.string.order_updates_origin_address
            ORIGIN_CONTACT_PHONE -> R.string.order_updates_origin_contact_phone
            DEST_ADDRESS -> R.string.order_updates_dest_address
            DEST_CONTACT_PHONE -> R.string.order_updates_dest_contact_phone
            NOTES -> R.string.order_updates_notes
            REQUESTED_PICKUP_AT -> R.string.order_updates_requested_pickup_at
            PICKUP_AVAILABLE_AT -> R.string.order_updates_pickup_available_at
            AGENT_FEE -> R.string.order_updates_agent_fee
            MANAGEMENT_FEE -> R.string.order_updates_management_fee
            MONITORING_FEE -> R.string.order_updates_monitoring_fee
            EXTRA_CHARGE -> R.string.order_updates_extra_charge
            DIST_ORIGIN_TO_DEST -> R.string.order_updates_dist_origin_to_dest
            CLIENT_CHARGE -> R.string.order_updates_client_charge
            BILLING_AMOUNT -> R.string.order_updates_billing_amount
            BILLING_AMOUNT_PAY_METHOD -> R.string.order_updates_billing_amount_pay_method
            ETC -> R.string.order_updates_etc
        }
    )

    companion object {
        // The mapping is many-to-one, so it cannot be reversed. For example, ORIGIN_ROAD_ADDRESS
        // and ORIGIN_BUNJI_ADDRESS both yield ORIGIN_ADDRESS. If two address parts of one order
        // change, the same entry comes back twice, and the specific part cannot be recovered from
        // the result.
        fun from(field: ModifiableOrderFieldDto): MergedOrderField = when (field) {
            ModifiableOrderFieldDto.ORIGIN_COMPANY_NAME -> ORIGIN_COMPANY_NAME
            ModifiableOrderFieldDto.ORIGIN_ROAD_ADDRESS,
            ModifiableOrderFieldDto.ORIGIN_BUNJI_ADDRESS,
            ModifiableOrderFieldDto.ORIGIN_BASE_ADDRESS,
                -> ORIGIN_ADDRESS
            ModifiableOrderFieldDto.ORIGIN_CONTACT_PHONE -> ORIGIN_CONTACT_PHONE
            ModifiableOrderFieldDto.DEST_ROAD_ADDRESS,
            ModifiableOrderFieldDto.DEST_BUNJI_ADDRESS,
            ModifiableOrderFieldDto.DEST_BASE_ADDRESS,
                -> DEST_ADDRESS
            ModifiableOrderFieldDto.DEST_CONTACT_PHONE -> DEST_CONTACT_PHONE
            ModifiableOrderFieldDto.NOTES -> NOTES
            ModifiableOrderFieldDto.REQUESTED_PICKUP_AT -> REQUESTED_PICKUP_AT
            ModifiableOrderFieldDto.PICKUP_AVAILABLE_AT -> PICKUP_AVAILABLE_AT
            ModifiableOrderFieldDto.AGENT_FEE -> AGENT_FEE
            ModifiableOrderFieldDto.MANAGEMENT_FEE -> MANAGEMENT_FEE
            ModifiableOrderFieldDto.MONITORING_FEE -> MONITORING_FEE
            ModifiableOrderFieldDto.EXTRA_CHARGE -> EXTRA_CHARGE
            ModifiableOrderFieldDto.DIST_ORIGIN_TO_DEST -> DIST_ORIGIN_TO_DEST
            ModifiableOrderFieldDto.CLIENT_CHARGE -> CLIENT_CHARGE
            ModifiableOrderFieldDto.BILLING_AMOUNT -> BILLING_AMOUNT
            ModifiableOrderFieldDto.BILLING_AMOUNT_PAY_METHOD -> BILLING_AMOUNT_PAY_METHOD
            ModifiableOrderFieldDto.ETC -> ETC
        }
    }
}
