/*
 * Lists the actions the weather-charge search screen can dispatch. ShowDateSelector is the only
 * SubscribeAction, which ExtraHandler turns into a dialog. Six other actions are marked
 * UnsubscribeAction, and PickFromDate, PickToDate and SearchPressed carry no marker.
 */
package com.melvarel.managerapp.v3.component.weathercharge.search

import java.util.Date
import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class SearchAction : ReduxAction {
    /**
     * prevFrom and prevTo become the dialog's starting period.
     */
    data class ShowDateSelector(val target: DateTarget, val prevFrom: Date, val prevTo: Date) : SearchAction(), ReduxAction.SubscribeAction
    data class SetCustomPeriod(val from: Date, val to: Date) : SearchAction(), ReduxAction.UnsubscribeAction
    object PickFromDate : SearchAction()
    object PickToDate : SearchAction()
    object SelectPeriodOption : SearchAction(), ReduxAction.UnsubscribeAction
    object ClosePeriodDialog : SearchAction(), ReduxAction.UnsubscribeAction
    object ApplyPeriod : SearchAction(), ReduxAction.UnsubscribeAction
    object ResetPeriod : SearchAction(), ReduxAction.UnsubscribeAction
    object SearchPressed : SearchAction()

    /**
     * Says which end of the range a date pick is meant for.
     */
    enum class DateTarget {
        FROM,
        TO
    }
}
