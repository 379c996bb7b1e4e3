/*
 * Picks the interval out of a StartWeatherChargePoll action and returns it unchanged as a Long.
 */
package com.melvarel.managerapp.v3.component.main

internal object StatusDurationSelector : (MainAction.StartWeatherChargePoll) -> Long {
    override fun invoke(p1: MainAction.StartWeatherChargePoll): Long {
        return getDuration(p1)
    }

    private fun getDuration(it: MainAction.StartWeatherChargePoll) = it.interval
}
