/*
 * States McashSchedulerDto reports in schedulerStatus, matched by constant name.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashSchedulerStatusDto {
    /** 진행중 */
    IN_PROGRESS,
    /** 중지 */
    STOPPED,
    /** 완료 */
    COMPLETED
}
