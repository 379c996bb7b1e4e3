package net.fenvinex.android.logcollector.internal.model

import g.d.a.g_2

data class EnvironmentLog(
    @g_2(name = "version") val version: Int,
    @g_2(name = "serviceName") val serviceName: String?,
    @g_2(name = "platform") val platform: String?,
    @g_2(name = "createdAt") val createdAt: Long,
    @g_2(name = "seqNo") val seqNo: Long,
    @g_2(name = "tid") val tid: String?,
    @g_2(name = "os") val os: String?,
    @g_2(name = "uid") val uid: String?,
    @g_2(name = "gid") val gid: String?,
    @g_2(name = "sid") val sid: String?,
    @g_2(name = "deviceId") val deviceId: String?,
    @g_2(name = "mode") val state: AppState?,
    @g_2(name = "username") val username: String?,
    @g_2(name = "dimension0") val dimension0: String?,
    @g_2(name = "metric0") val metric0: Long?,
    @g_2(name = "dimension1") val dimension1: String?,
    @g_2(name = "metric1") val metric1: Long?,
    @g_2(name = "dimension2") val dimension2: String?,
    @g_2(name = "metric2") val metric2: Long?,
    @g_2(name = "dimension3") val dimension3: String?,
    @g_2(name = "metric3") val metric3: Long?,
    @g_2(name = "dimension4") val dimension4: String?,
    @g_2(name = "metric4") val metric4: Long?,
    @g_2(name = "dimension5") val dimension5: String?,
    @g_2(name = "metric5") val metric5: Long?,
    @g_2(name = "dimension6") val dimension6: String?,
    @g_2(name = "metric6") val metric6: Long?,
    @g_2(name = "dimension7") val dimension7: String?,
    @g_2(name = "metric7") val metric7: Long?,
    @g_2(name = "dimension8") val dimension8: String?,
    @g_2(name = "metric8") val metric8: Long?,
    @g_2(name = "dimension9") val dimension9: String?,
    @g_2(name = "metric9") val metric9: Long?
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
