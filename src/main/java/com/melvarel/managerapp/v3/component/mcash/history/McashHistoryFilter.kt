/*
 * Defines the Mcash history filter: a date period plus sets of entry statuses and main categories.
 * By default it covers a one-week window ending at construction time and every status and
 * category. The fixed-length periods compute startDate from endDate with Calendar arithmetic,
 * while ManualPeriod takes both dates.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

data class McashHistoryFilter(
    val period: McashFilterPeriod = McashFilterPeriod.OneWeekPeriod(endDate = Date()),
    val entryStatuses: Set<McashEntryStatusDto> = defaultEntryStatuses,
    val entryMainCategories: Set<McashMainCategoryDto> = defaultMainCategories
) : Serializable {
    sealed class McashFilterPeriod : Serializable {
        abstract val startDate: Date
        abstract val endDate: Date

        data class OneWeekPeriod(override val endDate: Date) : McashFilterPeriod() {
            /**
             * The start is computed on first access and is not a constructor property, so
             * data-class equality and copy depend only on endDate. For an end of Jan 10, the start
             * is Jan 4, giving seven days inclusive.
             */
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

        /**
         * For an end of Mar 15, the calculation goes back one month to Feb 15 and then forward one
         * day to Feb 16.
         */
        data class OneMonthPeriod(override val endDate: Date) : McashFilterPeriod() {
            override val startDate: Date by lazy {
                Calendar.getInstance().run {
                    time = endDate
                    add(Calendar.MONTH, -1)
                    add(Calendar.DATE, 1)
                    time
                }
            }
        }

        /**
         * For an end of Jun 15, the calculation goes back three months to Mar 15 and then forward
         * one day to Mar 16.
         */
        data class ThreeMonthPeriod(override val endDate: Date) : McashFilterPeriod() {
            override val startDate: Date by lazy {
                Calendar.getInstance().run {
                    time = endDate
                    add(Calendar.MONTH, -3)
                    add(Calendar.DATE, 1)
                    time
                }
            }
        }

        data class ManualPeriod(
            override val startDate: Date,
            override val endDate: Date
        ) : McashFilterPeriod()
    }

    companion object {
        /**
         * These sets contain every enum constant, so the default filter excludes no status or
         * category.
         */
        val defaultEntryStatuses = McashEntryStatusDto.values().toSet()
        val defaultMainCategories = McashMainCategoryDto.values().toSet()
    }
}
