package net.fenvinex.android.network.lastmile.common.model

/**
 * Kept so remaining references compile; each use raises a deprecation warning.
 */
@Suppress("unused")
@Deprecated("This enum class is no longer used.\n" +
        "https://issues.example/browse/ITSMCHG-2418")
enum class OrderInformingPolicyDto {
    /** 오더가 뜨는 반경 범위 */
    DISTANCE,
    /** 사전 등록된 업체들 중 등록된 구역 및 시/도  */
    OPERATING_REGION
}
