/*
 * Sales approval states, where EMPTY is a separate constant beside the three decisions.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class SalesApprovalDto {
    APPROVED, WAITING, DENIED, EMPTY
}
