/*
 * Compares two StartWeatherChargePoll actions and reports a change when the second is forced or
 * the intervals differ.
 */
package com.melvarel.managerapp.v3.component.main

internal object StatusChangeDetector : (MainAction.StartWeatherChargePoll, MainAction.StartWeatherChargePoll) -> Boolean {
    override fun invoke(p1: MainAction.StartWeatherChargePoll, p2: MainAction.StartWeatherChargePoll): Boolean {
        return hasChanged(p1, p2)
    }

    /**
     * For example, intervals 30 and 30 without force give false, and 30 then 60 gives true.
     */
    private fun hasChanged(prev: MainAction.StartWeatherChargePoll, curr: MainAction.StartWeatherChargePoll) =
        curr.force || prev.interval != curr.interval
}
