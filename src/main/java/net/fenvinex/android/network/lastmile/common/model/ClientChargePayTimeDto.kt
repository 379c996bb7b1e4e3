/*
 * Enumerates when a client charge is paid, with the same values as BillingAmountPayTimeDto.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class ClientChargePayTimeDto {
    AT_ORIGIN,
    AT_DESTINATION,
    NOT_REQUIRED,
    EMPTY
}
