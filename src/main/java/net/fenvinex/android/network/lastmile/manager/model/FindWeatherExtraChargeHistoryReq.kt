/*
 * Request body for a paged history query; Moshi serializes each property under the key named in
 * its @Json annotation.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Only fromDate and toDate are nullable, so either can be left out; Moshi needs an explicit Date
 * adapter registered to write them.
 */
data class FindWeatherExtraChargeHistoryReq(@Json(name = "partnerId") val partnerId : Long,
                                            @Json(name = "fromDate") val fromDate : Date?,
                                            @Json(name = "toDate") val toDate : Date?,
                                            @Json(name = "page") val page : Long,
                                            @Json(name = "size") val size : Long)
