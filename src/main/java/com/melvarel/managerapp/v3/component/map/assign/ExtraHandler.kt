/*
 * Handles side effects for the assign map screen on top of the shared manager handler. An assign
 * module gets the first chance at each extra and each error, and the base handler only sees those
 * the module declines. Events from the base handler and the module are merged into one stream.
 * Errors showing the agent can no longer take orders also clear the map selection and force
 * polling.
 */
package com.melvarel.managerapp.v3.component.map.assign

import net.fenvinex.android.architecture.redux.Action
import androidx.lifecycle.Lifecycle
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.component.assign.module.AssignExtraHandlerModule
import com.melvarel.managerapp.v3.component.map.MapAction
import io.reactivex.Observable
import com.trello.rxlifecycle3.LifecycleProvider
import app.network.api.RemoteErrorException
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class ExtraHandler(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    dialogManager: DialogManager,
    toaster: ToastManager,
    rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
    accountManager: AccountRepository,
) : ManagerExtraHandler(
    "MapForAssignExtra", contextDelegate,
    stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager
) {
    private val assignModule = AssignExtraHandlerModule(
        contextDelegate,
        stringProvider,
        dialogManager,
        accountManager
    )

    // Base actions combined with the assign module's actions
    private val storeLazy = lazy {
        // Merged on the first read of events and then cached, so later reads return the same
        // stream.
        super.events
            .mergeWith(assignModule.events)
    }

    override val events: Observable<ReduxAction>
        get() = storeLazy.value

    override fun handleExtra(extra: ReduxAction.SubscribeAction) {
        // A true result means the module showed its own dialog, so the base handler is skipped.
        if (!assignModule.showExtraDialog(extra)) {
            super.handleExtra(extra)
        }
    }

    override fun handleError(error: Action.ShowError) {
        // The agent can no longer take orders: clear the selection and force a refresh
        (error.error as? RemoteErrorException)?.error?.errorCode?.let {
            // Runs before the module or base handler sees the error, so the refresh happens even
            // if one of them also handles it. For example, AGENT_STATUS_OFF_DUTY dispatches
            // ClearSelection, then StartPolling(force = true).
            if (it.isAgentUnavailable()) {
                dispatch(MapAction.ClearSelection)
                dispatch(AssignAction.StartPolling(true))
            }
        }
        if (!assignModule.handleStoreError(error)) {
            super.handleError(error)
        }
    }

    /**
     * Exactly five codes count as unavailable; every other code returns false.
     */
    private fun ErrorCodeDto.isAgentUnavailable() = when (this) {
        ErrorCodeDto.AGENT_STATUS_REJECTING_ORDERS,
        ErrorCodeDto.AGENT_STATUS_OFF_DUTY,
        ErrorCodeDto.AGENT_NOT_EMPLOYED,
        ErrorCodeDto.AGENT_UNEMPLOYED,
        ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE -> true
        else -> false
    }

    companion object ExtraHandlerCompanion
}
