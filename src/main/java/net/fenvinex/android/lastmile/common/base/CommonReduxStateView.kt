/*
 * Keeps a progress dialog in step with the progressDialog part of the global redux state, and also
 * serves string lookups through the injected StringProvider. The init block pairs
 * isProgressChanged with updateProgressDialog through observeChanges, so subclasses can adjust
 * either the change test or the reaction by overriding them.
 */
package net.fenvinex.android.lastmile.common.base

import net.fenvinex.android.architecture.redux.BaseReduxStateView
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider

open class CommonReduxStateView<T>(
    tag: String = "CommonStateView",
    delegate: ContextDelegate,
    private val stringProvider: StringProvider,
    private val progressDialogs: ProgressDialogManager
) : BaseReduxStateView.Impl<T>(tag, delegate), StringProvider {

    init {
        observeChanges(::isProgressChanged, ::updateProgressDialog)
    }

    override fun getString(resId: Int): String = stringProvider.getString(resId)

    override fun getFormattedString(resId: Int, vararg args: Any?): String =
        stringProvider.getFormattedString(resId, *args)

    /**
     * Compares by reference, so a new progressDialog object with equal fields still counts as a
     * change. Two null states count as unchanged.
     */
    protected open fun isProgressChanged(
        oldState: GlobalState<T>?,
        newState: GlobalState<T>?
    ): Boolean = oldState?.progressDialog !== newState?.progressDialog

    protected open fun updateProgressDialog(oldState: GlobalState<T>?, newState: GlobalState<T>?) {
        // Shows the dialog only when the new state holds one marked visible. A null state, a
        // missing dialog or visible set to false all lead to dismissal.
        newState?.progressDialog?.takeIf { it.visible }
            ?.also { progressDialog ->
                progressDialogs.showProgressDialog(
                    progressDialog.title,
                    progressDialog.message,
                    progressDialog.cancelable
                )
            }
            ?: progressDialogs.dismissProgressDialog()
    }
}
