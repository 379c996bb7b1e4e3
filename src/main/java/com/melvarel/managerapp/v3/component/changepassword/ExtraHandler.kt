/*
 * Handles the change-password screen's one-off subscribe actions. A ChangeSucceeded event shows a
 * short success toast, then starts the activities for [next] when it is set, then finishes the
 * screen. Every other action goes to ManagerExtraHandler's own handling.
 */
package com.melvarel.managerapp.v3.component.changepassword

import androidx.lifecycle.Lifecycle
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.trello.rxlifecycle3.LifecycleProvider
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

/** On a changed password: a toast, then back (or, when the change was required, on to the screen [next] that was to follow). */
class ExtraHandler(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  dialogManager: DialogManager,
  toaster: ToastManager,
  rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
  accountManager: AccountRepository,
  private val next: NavigationRoute?
) : ManagerExtraHandler("ChangePasswordExtra", contextDelegate, stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager) {

  override fun handleExtra(extra: ReduxAction.SubscribeAction) {
    when (extra) {
      is ChangePasswordEvent.ChangeSucceeded -> {
        toaster.toast(R.string.change_password_success, ToastManager.ToastLength.SHORT)
        // When next is null the handler only finishes. When it is set,
        // NavigationIntents.createIntents builds its whole intent stack, which is started in one
        // call.
        next?.let { context.startActivities(NavigationIntents.createIntents(context, it)) }
        // finish() is called in both cases, so the change screen closes whether or not a next
        // route was given.
        finish()
      }
      else -> super.handleExtra(extra)
    }
  }
}
