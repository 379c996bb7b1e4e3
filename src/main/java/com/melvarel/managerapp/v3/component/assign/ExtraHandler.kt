/*
 * Handles extra dialogs, errors and events for the assign screen. It asks an assign-specific
 * module first and falls back to the shared manager handler. handleExtra and handleError reach
 * super only when the module returns false, and the exposed events stream merges the base events
 * with the module's events.
 */
package com.melvarel.managerapp.v3.component.assign

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.component.assign.module.AssignExtraHandlerModule
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

class ExtraHandler(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    dialogManager: DialogManager,
    toaster: ToastManager,
    rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
    accountManager: AccountRepository
) :
    ManagerExtraHandler(
        "AssignExtra",
        contextDelegate,
        stringProvider,
        dialogManager,
        toaster,
        rxLifecycleProvider,
        accountManager
    ) {

    /**
     * Built in init from the same dependencies given to the base class, except the toaster and the
     * lifecycle provider.
     */
    private val module: AssignExtraHandlerModule

    init {
        module = AssignExtraHandlerModule(
            contextDelegate,
            stringProvider,
            dialogManager,
            accountManager
        )
    }

    override fun handleExtra(extra: ReduxAction.SubscribeAction) {
        // A false result means the module showed no dialog, so the base handler takes the extra.
        if (!module.showExtraDialog(extra)) {
            super.handleExtra(extra)
        }
    }

    override fun handleError(error: Action.ShowError) {
        // The same rule applies to errors: only errors the module declines reach the base handler.
        if (!module.handleStoreError(error)) {
            super.handleError(error)
        }
    }

    // Base events combined with the module's own events
    private val lazyObservable: Observable<ReduxAction> by lazy {
        // Created on first access, so the merge runs after init has assigned module.
        super.events
            .mergeWith(module.events)
    }

    override val events: Observable<ReduxAction>
        get() = lazyObservable

    companion object
}
