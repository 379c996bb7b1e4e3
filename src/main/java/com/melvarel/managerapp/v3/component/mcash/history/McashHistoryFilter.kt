package com.melvarel.managerapp.v3.component.mcash.history

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

data class McashHistoryFilter(
    val period: McashFilterPeriod = McashFilterPeriod.OneWeek(endDate = Date()),
    val entryStatues: Set<McashEntryStatusDto> = DEFAULT_ENTRY_STATUSES,
    val entryMainCategories: Set<McashMainCategoryDto> = DEFAULT_MAIN_CATEGORIES
) : Serializable {
    sealed class McashFilterPeriod : Serializable {
        abstract val startDate: Date
        abstract val endDate: Date

        data class OneWeek(override val endDate: Date) : McashFilterPeriod() {
            override val startDate: Date by lazy {
                Calendar.getInstance().run {
                    apply {
                        time = endDate
                        add(Calendar.DATE, -6)
                    }
                    time
                }
            }
        }

        data class OneMonth(override val endDate: Date) : McashFilterPeriod() {
            override val startDate: Date by lazy {
                Calendar.getInstance().run {
                    time = endDate
                    add(Calendar.MONTH, -1)
                    add(Calendar.DATE, 1)
                    time
                }
            }
        }

        data class ThreeMonth(override val endDate: Date) : McashFilterPeriod() {
            override val startDate: Date by lazy {
                Calendar.getInstance().run {
                    time = endDate
                    add(Calendar.MONTH, -3)
                    add(Calendar.DATE, 1)
                    time
                }
            }
        }

        data class Manual(
            override val startDate: Date,
            override val endDate: Date
        ) : McashFilterPeriod()
    }

    companion object {
        val DEFAULT_ENTRY_STATUSES = McashEntryStatusDto.values().toSet()
        val DEFAULT_MAIN_CATEGORIES = McashMainCategoryDto.values().toSet()
    }
}
