/*
 * Whether withdrawal is permitted, as two constants instead of a Boolean.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashWithdrawAllowStatusDto {
    ALLOW,
    NOT_ALLOW,
}
