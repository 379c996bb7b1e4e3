/*
 * Closed set of payment transaction kinds: card or cash.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PaymentTransactionTypeDto {
    CARD,
    CASH
}
