/*
 * Enumerates billing payment methods: cash, card, prepaid, plus an UNKNOWN value.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class BillingAmountPayMethodDto {
    CASH,
    CARD,
    PREPAID,
    UNKNOWN
}
