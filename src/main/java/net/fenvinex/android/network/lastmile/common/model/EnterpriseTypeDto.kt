package net.fenvinex.android.network.lastmile.common.model

/**
 * Moshi reads these by name, so SELF_EMPLOYED, CORPORATE and EMPTY must stay unchanged.
 */
enum class EnterpriseTypeDto {
    SELF_EMPLOYED,
    CORPORATE,
    /**
     * 어떤 타입인지 알 수 없는 경우
     */
    EMPTY,
}
