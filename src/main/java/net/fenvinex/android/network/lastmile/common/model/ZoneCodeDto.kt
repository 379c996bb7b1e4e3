/*
 * Region zones as an enum; unlike the other enums, it has no EMPTY constant.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class ZoneCodeDto {
    SEOUL,
    INCHEON_GYUNGGI,
    PUSAN_GYUNGNAM,
    DAEGU_GYUNGBUK,
    DAEJUN_CHUNGCHUNG,
    GWANGJU_JUNRA,
    ULSAN,
    GANGWON,
    JEJU;
}
