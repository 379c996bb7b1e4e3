/*
 * Adapts the indicator to a (Date) -> Unit callback, passing each received date to its
 * updateTimeDiff.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import java.util.Date
import net.fenvinex.android.component.widget.view.TimeDiffWarningIndicator

internal class RemoteTimeIndicatorUpdater(private val indicator: TimeDiffWarningIndicator) : (Date) -> Unit {
    override fun invoke(date: Date) {
        indicator.updateTimeDiff(date)
    }
}
