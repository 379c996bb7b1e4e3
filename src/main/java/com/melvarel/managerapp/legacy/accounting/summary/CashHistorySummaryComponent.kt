/*
 * Builds a dependency scope for the cash history summary result screen: the factory takes the
 * shared component from the activity's ManagerApplication and wraps it in Impl, which forwards
 * ApplicationComponent members and creates one view model on first request.
 */
package com.melvarel.managerapp.legacy.accounting.summary

import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ManagerApplication

interface CashHistorySummaryComponent : ApplicationComponent {

    fun presenter(): CashHistorySummaryViewModel

    class Factory private constructor() {
        operator fun invoke(activity: CashHistorySummaryResultActivity): CashHistorySummaryComponent {
            val app = activity.application as ManagerApplication
            val applicationComponent = app.component
            return Impl(applicationComponent, activity)
        }

        companion object {
            val instance = Factory()
        }
    }

    companion object {
        val factory = Factory.instance
    }

    /**
     * The activity is passed twice to the view model, and the mcash, session and error message
     * services are read from the shared component.
     */
    private class Impl(private val component: ApplicationComponent, private val activity: CashHistorySummaryResultActivity) : CashHistorySummaryComponent, ApplicationComponent by component {

        // Created on first access
        private val presenterLazy = lazy { CashHistorySummaryViewModel(activity, activity, component.mcashService, component.sessionService, component.errorMessageProvider) }

        /**
         * Returns the same view model on every call to this Impl.
         */
        override fun presenter(): CashHistorySummaryViewModel = presenterLazy.value

    }
}
