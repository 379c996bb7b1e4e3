/*
 * Opens a date-period picker dialog when the search screen's ShowDateSelector action arrives, and
 * sends the chosen range back to the store. The dialog's end date is set to the current time, and
 * it starts on the range carried by the action. Only a confirmed selection dispatches
 * SetCustomPeriod. Every other subscribe action goes to the base ManagerExtraHandler.
 */
package com.melvarel.managerapp.v3.component.weathercharge.search

import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import java.util.Calendar
import java.util.Date
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import app.calendar.model.DateRange
import ui.dateperiod.DatePeriodSelectorDialog

class ExtraHandler(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    dialogManager: DialogManager,
    toaster: ToastManager,
    rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
    accountManager: AccountRepository
) : ManagerExtraHandler(
    TAG,
    contextDelegate,
    stringProvider,
    dialogManager,
    toaster,
    rxLifecycleProvider,
    accountManager
) {
    override fun handleExtra(extra: ReduxAction.SubscribeAction) {
        // Only ShowDateSelector is handled here; matching on the sealed subtype lets any other
        // SubscribeAction fall through to the parent.
        when (extra) {
            is SearchAction.ShowDateSelector -> {
                dialogManager.showDialog(DatePeriodSelectorDialog.build(context()) {
                    // The current time is read each time the dialog is built, so the end date
                    // moves forward if the screen stays open across days.
                    setEndDate(Calendar.getInstance().time)
                    setPeriod(extra.prevFrom, extra.prevTo)
                    setListener(object : DatePeriodSelectorDialog.OnPeriodSelectedListener {
                        // Intermediate range changes while the user drags are ignored, so the
                        // store sees no partial selections.
                        override fun onPeriodChanged(startDate: Date, endDate: Date, selectedCount: Int) {}

                        override fun onPeriodSelected(start: Date, end: Date) {
                            // Dispatched from the dialog callback, so it reaches the store after
                            // the user confirms, not while the dialog is built.
                            dispatch(SearchAction.SetCustomPeriod(start, end))
                        }
                    })
                    setSelectType(DateRange.DefaultSelectType())
                })
            }
            else -> super.handleExtra(extra)
        }
    }


    companion object {
        private const val TAG = "WeatherHistoryExtraHandler"
    }
}
