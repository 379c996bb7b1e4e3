/*
 * Transaction kinds as an enum, with EMPTY as its own constant.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class TransactionTypeDto {
    DEPOSIT,
    SEND,
    REFUND,
    RECHARGE,
    SEND_PENDING,
    EMPTY;
}
