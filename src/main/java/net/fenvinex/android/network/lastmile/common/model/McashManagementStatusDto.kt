/*
 * Two-constant status for mcash management, either CAN or CAN_NOT.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashManagementStatusDto {
        CAN,
        CAN_NOT,
}
