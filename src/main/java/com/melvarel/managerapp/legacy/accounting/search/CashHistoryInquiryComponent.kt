/*
 * Builds a dependency scope for the cash history inquiry screen: the factory takes the shared
 * component from the activity's ManagerApplication and wraps it, with the activity, in Impl, which
 * forwards ApplicationComponent members and lazily creates one view model.
 */
package com.melvarel.managerapp.legacy.accounting.search

import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ManagerApplication

interface CashHistoryInquiryComponent : ApplicationComponent {

    fun presenter(): CashHistoryInquiryViewModel

    /**
     * The private constructor leaves instance, also exposed as factory, as the only Factory.
     */
    class Factory private constructor() {
        operator fun invoke(activity: CashHistoryInquiryActivity): CashHistoryInquiryComponent {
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

    private class Impl(private val component: ApplicationComponent, private val activity: CashHistoryInquiryActivity) : CashHistoryInquiryComponent, ApplicationComponent by component {

        // Created on first access
        private val presenterLazy = lazy { CashHistoryInquiryViewModel(activity) }

        /**
         * Unlike the other screens, the view model here is built from the activity alone, taking
         * no services from the component.
         */
        override fun presenter(): CashHistoryInquiryViewModel = presenterLazy.value

    }
}
