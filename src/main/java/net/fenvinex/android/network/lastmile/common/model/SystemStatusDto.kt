/*
 * Status of one system service: its level, its service type and a string-to-string detail map, all
 * nullable.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class SystemStatusDto(
    @Json(name = "level") val level: McashSystemLevelStatusDto?,
    @Json(name = "serviceType") val serviceType: SystemServiceTypeDto?,
    @Json(name = "detailMap") val detailMap: Map<String, String>?
)
