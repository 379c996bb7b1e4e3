package net.fenvinex.android.network.lastmile.common.model

/**
 * 부재 유형
 */
enum class PresentTypeDto {
    /** 부재 아님 */
    PRESENT,

    /** 부재 */
    ABSENT,

    /** 부재 미확정 */
    UNDETERMINED
}
