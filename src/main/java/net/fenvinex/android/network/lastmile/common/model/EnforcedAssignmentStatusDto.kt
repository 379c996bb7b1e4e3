package net.fenvinex.android.network.lastmile.common.model

/**
 * The constant names are the JSON values, so keep NONE, NOT_CONFIRM and CONFIRM unchanged.
 */
enum class EnforcedAssignmentStatusDto {
    /**
     * 강제배정 아님
     */
    NONE,
    /**
     * 강제배정 후 아직 에이전트가 확인하지 않은 상태
     */
    NOT_CONFIRM,
    /**
     * 강제배정 후 에이전트가 확인한 상태
     */
    CONFIRM
}
