/*
 * Each constant pairs a sort field with ascending or descending order.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class SortDirectionDto {
    SUBMITTED_AT_ASC, SUBMITTED_AT_DESC, REMAINING_TIME_ASC, REMAINING_TIME_DESC
}
