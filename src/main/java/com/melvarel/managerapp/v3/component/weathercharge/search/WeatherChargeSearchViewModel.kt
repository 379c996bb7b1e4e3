/*
 * Keeps the weather charge search's from/to period and turns the screen's pick and search actions
 * into date selector or navigation actions. transformState rebuilds the period from the current
 * clock for each preset action, takes both bounds from a custom period, and returns the state
 * unchanged for any other action. connectEffects reads the state through getState while mapping,
 * so the selector and the result route get the bounds held at that moment.
 */
package com.melvarel.managerapp.v3.component.weathercharge.search

import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ComponentViewModel
import com.melvarel.managerapp.v3.base.NavigationRoute
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ReduxAction

/** The search's period: the buttons set today, yesterday, the last week or month; the date picker sets its own. */
class WeatherChargeSearchViewModel(component: ApplicationComponent) :
    ComponentViewModel<SearchState>(component, "WCSearchViewModel") {

    /**
     * Each preset is computed from now, so the same action on another day gives another period.
     */
    override fun transformState(subState: SearchState, action: ReduxAction.UnsubscribeAction): SearchState {
        val today = Date()
        return when (action) {
            // Both bounds are the same instant.
            SearchAction.SelectPeriodOption -> SearchState(today, today)
            SearchAction.ResetPeriod -> daysBefore(1).let { SearchState(it, it) }
            // Six days back plus today covers seven calendar days, e.g. the 4th to the 10th.
            SearchAction.ApplyPeriod -> SearchState(daysBefore(6), today)
            // Calendar clamps the day to the shorter month, e.g. March 31 becomes the last day of
            // February.
            SearchAction.ClosePeriodDialog -> SearchState(Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time, today)
            is SearchAction.SetCustomPeriod -> SearchState(action.from, action.to)
            else -> subState
        }
    }

    override fun connectEffects(upstream: Observable<ReduxAction>, getState: () -> GlobalState<SearchState>): Observable<ReduxAction> {
        return super.connectEffects(upstream, getState).map { action ->
            val state = getState().subState
            when (action) {
                // Both bounds go along whichever end is picked.
                SearchAction.PickFromDate -> SearchAction.ShowDateSelector(SearchAction.DateTarget.FROM, state.from, state.to)
                SearchAction.PickToDate -> SearchAction.ShowDateSelector(SearchAction.DateTarget.TO, state.from, state.to)
                SearchAction.SearchPressed -> NavigationRoute.WeatherChargeHistorySearchResult(state.from, state.to)
                else -> action
            }
        }
    }

    /**
     * Only the date moves; the current time of day is kept, e.g. on the 10th, daysBefore(1) is the
     * 9th at the same hour.
     */
    private fun daysBefore(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time
}
