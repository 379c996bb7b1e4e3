/*
 * Groups ActiveMonthDayDto entries under one year number, read by Moshi from year and monthDays;
 * the list may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ActiveYmdDto(
        @Json(name = "year")
        val year: Int,
        @Json(name = "monthDays")
        val monthDays: List<ActiveMonthDayDto>?
) : Serializable
