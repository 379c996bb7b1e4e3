/*
 * Handles error actions for the mcash account info screen. A NotAllowedException shows an alert
 * dialog with a not-allowed title, a description and a confirm button. Every other error falls
 * through to ManagerExtraHandler. The tag and all injected services are passed unchanged to that
 * base class.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import androidx.lifecycle.Lifecycle
import app.shared.common.error.exception.mcash.NotAllowedException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import ui.dateperiod.CommonAlertDialog
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

class ExtraHandler(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    dialogManager: DialogManager,
    toaster: ToastManager,
    rxLifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<Lifecycle.Event>,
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
    companion object {
        private const val TAG = "McashMyAccountInfoExtra"
    }

    override fun handleError(error: Action.ShowError) {
        // Matches on the runtime type of the wrapped throwable, not on the action itself.
        when (error.error) {
            is NotAllowedException -> {
                dialogManager.showDialog(CommonAlertDialog.build(context, DialogConfigurer.instance))
            }
            else -> super.handleError(error)
        }
    }

    /**
     * Fills in the dialog builder's title, message and positive button. It holds no state, so a
     * single shared instance is reused for every dialog.
     */
    private class DialogConfigurer : (CommonAlertDialog.Builder) -> Unit {
        companion object {
            val instance = DialogConfigurer()
        }

        override fun invoke(builder: CommonAlertDialog.Builder) {
            builder.setTitle(R.string.mcash_transaction_not_allowed_title)
            builder.setMessage(R.string.mcash_transaction_not_allowed_desc)
            builder.setPositiveButton(R.string.confirm)
        }
    }
}
