/*
 * Request body for a filtered, paged query of mcash entries, which Moshi writes to JSON under the
 * given keys. The category set and the date range are required. The other filters default to null,
 * which Moshi's default writer leaves out. Date values need a Date adapter on the Moshi instance.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto
import java.util.Date

data class FindMcashEntriesReq(
    @Json(name = "allMainCategories") val allMainCategories: Set<McashMainCategoryDto>,
    @Json(name = "startDate") val startDate: Date,
    @Json(name = "endDate") val endDate: Date,
    @Json(name = "applicantUserId") val applicantUserId: Long? = null,
    @Json(name = "sortBy") val sortBy: McashSortByDto? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "size") val size: Int? = null,
    @Json(name = "entryTypes") val entryTypes: Set<McashEntryTypeDto>? = null,
    @Json(name = "statuses") val statues: Set<McashEntryStatusDto>? = null,
    @Json(name = "mainCategories") val mainCategories: Set<McashMainCategoryDto>? = null
)
