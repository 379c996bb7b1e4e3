package net.fenvinex.android.network.lastmile.common.model

/**
 * 배송 타입
 */
enum class DeliveryTypeDto {
    /**
     * 편도
     */
    ONE_WAY,
    /**
     * 왕복
     */
    ROUND_TRIP,
    /**
     * 시외배달
     */
    OTHER_CITY,
    /**
     * 경유
     */
    STOP_OVER,
    /**
     * 긴급오더
     */
    URGENT,
    /**
     * EMPTY is read by its name like the others; renaming it changes the expected value.
     */
    EMPTY
}
