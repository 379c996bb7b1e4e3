/*
 * Shows a logout confirmation dialog when the screen emits ShowLogoutConfirmAction, and hands
 * every other subscribe-side action to ManagerExtraHandler. Pressing confirm dispatches
 * ConfirmLogoutAction back into the store, so the dialog sits between the logout request and the
 * confirmed logout.
 */
package com.melvarel.managerapp.v3.component.myinfo

import androidx.lifecycle.Lifecycle
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.trello.rxlifecycle3.LifecycleProvider
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import ui.dateperiod.CommonAlertDialog

class ExtraHandler(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  dialogManager: DialogManager,
  toaster: ToastManager,
  rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
  accountManager: AccountRepository
) : ManagerExtraHandler(
  tag = "MyInfoExtra",
  contextDelegate = contextDelegate,
  stringProvider = stringProvider,
  dialogManager = dialogManager,
  toaster = toaster,
  rxLifecycleProvider = rxLifecycleProvider,
  accountManager = accountManager
) {

  private fun showLogoutConfirm() {
    // When isActive is false the method returns at once, so no dialog is built or shown.
    if (!isActive) {
      return
    }
    val dialog = CommonAlertDialog.build(context) {
      setMessage(R.string.myinfo_logout_confirm_msg)
      // The cancel button gets no listener, so confirm is the only button that dispatches an
      // action.
      setNeutralButton(R.string.confirm) { _, _ -> dispatch(MyInfoAction.ConfirmLogoutAction) }
      setNegativeButton(R.string.cancel)
    }
    dialogManager.showDialog(dialog)
  }

  override fun handleExtra(extra: ReduxAction.SubscribeAction) {
    when (extra) {
      is MyInfoAction.ShowLogoutConfirmAction -> showLogoutConfirm()
      else -> super.handleExtra(extra)
    }
  }

  companion object
}
