/*
 * onExtraEvent is final and routes each extra one way. A NavigationRoute starts the intent
 * NavigationIntents builds, with the route's requestCode. An Action.ShowError goes to handleError,
 * and anything else goes to handleExtra. Subclasses change behaviour only through those two open
 * methods; their defaults hand the extra to the base class and to the lazily built ErrorHandler.
 */
package com.melvarel.managerapp.v3.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.trello.rxlifecycle3.LifecycleProvider
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.base.CommonReduxExtraHandler
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

/**
 * The screens' extra handler: opens a dispatched [NavigationRoute] through [NavigationIntents], shows an error through
 * [ErrorHandler] and hands the other extras to [CommonReduxExtraHandler].
 */
open class ManagerExtraHandler(
    tag: String,
    protected val contextDelegate: ContextDelegate,
    protected val stringProvider: StringProvider,
    protected val dialogManager: DialogManager,
    protected val toaster: ToastManager,
    rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
    protected val accountManager: AccountRepository
) : CommonReduxExtraHandler(tag, contextDelegate, stringProvider, toaster, rxLifecycleProvider) {

    /**
     * Built on the first error, which is when its context is first read.
     */
    protected val errorHandler by lazy { ErrorHandler.create(context, dialogManager, toaster, accountManager) }

    protected val context: Context get() = context()
    /**
     * Throws IllegalStateException when the delegate has no activity, and activityContext shares
     * this.
     */
    protected val activity: Activity get() = contextDelegate.activity ?: throw IllegalStateException("$contextDelegate has no activity")
    protected val activityContext: Context get() = activity
    protected val fragmentManager: FragmentManager get() = contextDelegate.fragmentManager
    protected val isActive: Boolean get() = available

    /**
     * Spreads the arguments, so each one becomes its own format argument.
     */
    fun formatString(resId: Int, vararg args: Any?): String = getFormattedString(resId, *args)

    final override fun onExtraEvent(extra: ReduxAction.SubscribeAction) {
        // NavigationRoute is checked before ShowError; an extra that is neither goes to
        // handleExtra.
        when (extra) {
            is NavigationRoute -> startActivity(NavigationIntents.createIntent(context, extra), extra.requestCode)
            is Action.ShowError -> handleError(extra)
            else -> handleExtra(extra)
        }
    }

    /**
     * An override that skips this call for an extra it does not handle leaves that extra with no
     * base class handling.
     */
    open fun handleExtra(extra: ReduxAction.SubscribeAction) = super.onExtraEvent(extra)

    open fun handleError(error: Action.ShowError) = errorHandler.handleLoadError(error.error)
}
