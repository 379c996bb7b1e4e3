/*
 * Holds the queried date range, total, page position, end-of-list flag and loaded weather
 * extra-charge rows, starting empty.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.WeatherExtraChargeDto

data class State(
    val from: Date,
    val to: Date,
    val total: Long = 0,
    val page: Long = 0,
    val endOfList: Boolean = false,
    val items: List<WeatherExtraChargeDto> = ArrayList()
)
