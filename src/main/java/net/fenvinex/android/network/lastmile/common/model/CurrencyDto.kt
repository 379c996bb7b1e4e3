/*
 * Enumerates the currency codes KRW, USD, EUR and JPY, plus an EMPTY value.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class CurrencyDto {
    KRW,
    USD,
    EUR,
    JPY,
    EMPTY
}
