package net.fenvinex.android.network.data.manager.model

import com.squareup.moshi.Json

/** The manager's local settings, uploaded by `LocalConfigLoggingWorker` (fields as that worker fills them). */
data class SettingsReq(
    @Json(name = "userId") val userId: Long,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "androidVersion") val androidVersion: Int,
    @Json(name = "versionCode") val versionCode: Int,
    @Json(name = "sortDirection") val sortDirection: String,
    @Json(name = "mainAddressType") val mainAddressType: String,
    @Json(name = "cardViewAddressTypes") val cardViewAddressTypes: List<String>,
    @Json(name = "mapType") val mapType: String,
    @Json(name = "orderDetailEntries") val orderDetailEntries: List<String>,
    @Json(name = "fontSize") val fontSize: String,
    @Json(name = "nightMode") val nightMode: String,
    @Json(name = "pushEnabled") val pushEnabled: Boolean,
    @Json(name = "vibrateEnabled") val vibrateEnabled: Boolean,
    @Json(name = "soundEnabled") val soundEnabled: Boolean,
    @Json(name = "alarmSoundType") val alarmSoundType: String,
    @Json(name = "orderListScrollBarEnabled") val orderListScrollBarEnabled: Boolean,
    @Json(name = "networkTypes") val networkTypes: List<String> = emptyList()
)
