/*
 * Holds one log record describing the app's environment, shaped for JSON with Moshi under the
 * names given in each @Json annotation. Fixed fields such as ids, timestamps, sequence number and
 * app state sit beside ten numbered dimension/metric pairs. Callers fill those pairs either one by
 * one through the primary constructor or by passing a List<Dimension> to the secondary
 * constructor, which flattens the list into the numbered slots.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json

/**
 * Each property maps to a flat JSON key; state is the only property whose key differs from its
 * name, being written as "mode". Each dimensionN pairs with the metricN of the same index. Through
 * the secondary constructor, a list of twelve Dimensions keeps only indexes 0 to 9 and drops the
 * last two, while an empty list leaves all twenty slots null. A Dimension with a null key still
 * sets its metric, so dimension3 can be null while metric3 holds a number.
 */
data class EnvironmentLog(
    @Json(name = "version") val version: Int,
    @Json(name = "serviceName") val serviceName: String?,
    @Json(name = "platform") val platform: String?,
    @Json(name = "createdAt") val createdAt: Long,
    @Json(name = "seqNo") val seqNo: Long,
    @Json(name = "tid") val tid: String?,
    @Json(name = "os") val os: String?,
    @Json(name = "uid") val uid: String?,
    @Json(name = "gid") val gid: String?,
    @Json(name = "sid") val sid: String?,
    @Json(name = "deviceId") val deviceId: String?,
    @Json(name = "mode") val state: AppState?,
    @Json(name = "username") val username: String?,
    @Json(name = "dimension0") val dimension0: String?,
    @Json(name = "metric0") val metric0: Long?,
    @Json(name = "dimension1") val dimension1: String?,
    @Json(name = "metric1") val metric1: Long?,
    @Json(name = "dimension2") val dimension2: String?,
    @Json(name = "metric2") val metric2: Long?,
    @Json(name = "dimension3") val dimension3: String?,
    @Json(name = "metric3") val metric3: Long?,
    @Json(name = "dimension4") val dimension4: String?,
    @Json(name = "metric4") val metric4: Long?,
    @Json(name = "dimension5") val dimension5: String?,
    @Json(name = "metric5") val metric5: Long?,
    @Json(name = "dimension6") val dimension6: String?,
    @Json(name = "metric6") val metric6: Long?,
    @Json(name = "dimension7") val dimension7: String?,
    @Json(name = "metric7") val metric7: Long?,
    @Json(name = "dimension8") val dimension8: String?,
    @Json(name = "metric8") val metric8: Long?,
    @Json(name = "dimension9") val dimension9: String?,
    @Json(name = "metric9") val metric9: Long?
) {
    // Spreads the first ten dimensions into the dimensionN/metricN slots; missing ones stay null.
    constructor(
        version: Int,
        serviceName: String?,
        platform: String?,
        createdAt: Long,
        seqNo: Long,
        tid: String?,
        os: String?,
        uid: String?,
        gid: String?,
        sid: String?,
        deviceId: String?,
        state: AppState?,
        username: String?,
        dimension: List<Dimension>
    ): this(
        version, serviceName, platform, createdAt, seqNo, tid, os, uid, gid, sid, deviceId, state, username,
        dimension.getOrNull(0)?.key, dimension.getOrNull(0)?.value,
        dimension.getOrNull(1)?.key, dimension.getOrNull(1)?.value,
        dimension.getOrNull(2)?.key, dimension.getOrNull(2)?.value,
        dimension.getOrNull(3)?.key, dimension.getOrNull(3)?.value,
        dimension.getOrNull(4)?.key, dimension.getOrNull(4)?.value,
        dimension.getOrNull(5)?.key, dimension.getOrNull(5)?.value,
        dimension.getOrNull(6)?.key, dimension.getOrNull(6)?.value,
        dimension.getOrNull(7)?.key, dimension.getOrNull(7)?.value,
        dimension.getOrNull(8)?.key, dimension.getOrNull(8)?.value,
        dimension.getOrNull(9)?.key, dimension.getOrNull(9)?.value,
    )
}
