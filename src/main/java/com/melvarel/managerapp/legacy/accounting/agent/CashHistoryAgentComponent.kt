/*
 * Builds a dependency scope for the cash history agent result screen: the factory takes the shared
 * component from the activity's ManagerApplication and wraps it, with the activity, in Impl, which
 * forwards ApplicationComponent members to it and builds one AgentPresenter on first request.
 */
package com.melvarel.managerapp.legacy.accounting.agent

import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ManagerApplication

interface CashHistoryAgentComponent : ApplicationComponent {

    fun presenter(): AgentPresenter

    class Factory private constructor() {
        operator fun invoke(activity: CashHistoryAgentResultActivity): CashHistoryAgentComponent {
            // Throws ClassCastException if the activity's application is not a ManagerApplication.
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

    private class Impl(private val component: ApplicationComponent, private val activity: CashHistoryAgentResultActivity) : CashHistoryAgentComponent, ApplicationComponent by component {

        // Created on first access
        private val presenterLazy = lazy { AgentPresenter(activity, activity, component.mcashService, component.sessionService, component.errorMessageProvider) }

        /**
         * Each factory call creates a new Impl and so a new presenter, while repeated calls on one
         * Impl return the same instance.
         */
        override fun presenter(): AgentPresenter = presenterLazy.value

    }
}
