/*
 * Turns two order-list extras into dialogs. One is a single-choice list of pickup-delay times; the
 * other is a confirmation that dispatches ChangePickUpDelayTime only when the user confirms.
 * Errors whose remote code is PICKUP_DELAY_TIME_DISABLED get their own message. All other extras
 * and errors fall through to ManagerExtraHandler.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import androidx.lifecycle.Lifecycle
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.model.PickUpDelayTime
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.trello.rxlifecycle3.LifecycleProvider
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import ui.dateperiod.CommonAlertDialog

/** The order list's dialogs: the pickup-delay choice and its confirmation. */
class ExtraHandler(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  dialogManager: DialogManager,
  toaster: ToastManager,
  rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
  accountManager: AccountRepository
) : ManagerExtraHandler("OrderListExtraHandler", contextDelegate, stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager) {

  override fun handleExtra(extra: ReduxAction.SubscribeAction) {
    when (extra) {
      is OrderListAction.ShowPickUpDelaySetting -> showPickUpDelaySetting(extra.selected)
      is OrderListAction.ShowPickUpDelayTimeConfirm -> showPickUpDelayTimeConfirm(extra.pickUpDelayTime)
      else -> super.handleExtra(extra)
    }
  }

  override fun handleError(error: Action.ShowError) {
    // The as? cast yields null for any error that is not a RemoteErrorException. Such errors, and
    // remote errors carrying another code, go to the default handling.
    if ((error.error as? RemoteErrorException)?.error?.errorCode == ErrorCodeDto.PICKUP_DELAY_TIME_DISABLED) {
      dialogManager.showDialog(
        CommonAlertDialog.build(context) {
          setMessage(R.string.main_pickup_delay_disabled)
          setPositiveButton(R.string.confirm)
        }
      )
    } else {
      super.handleError(error)
    }
  }

  /**
   * OFF and NOT_AVAILABLE have fixed labels. Every other time is formatted from its value, so a
   * value of 10 fills the at-least-N-minutes text with 10.
   */
  private fun label(time: PickUpDelayTime): CharSequence = when (time) {
    PickUpDelayTime.OFF -> getString(R.string.main_pickup_delay_off)
    PickUpDelayTime.NOT_AVAILABLE -> getString(R.string.main_pickup_delay_infinite)
    else -> getFormattedString(R.string.main_pickup_delay_at_least_n_min, time.value)
  }

  private fun showPickUpDelaySetting(selected: PickUpDelayTime) {
    val times = PickUpDelayTime.sortedValues
    dialogManager.showDialog(
      CommonAlertDialog.build(context) {
        setTitle(R.string.main_pickup_delay_setting)
        // If selected is missing from sortedValues, indexOf returns -1 and no item starts checked.
        setSingleChoiceItems(times.map(::label).toTypedArray(), times.indexOf(selected)) { dialog, which ->
          dialog.dismiss()
          // Any tap dismisses the list first. Choosing the time that was already selected
          // dispatches nothing and shows no confirmation.
          if (times[which] != selected) showPickUpDelayTimeConfirm(times[which])
        }
        setNegativeButton(R.string.cancel)
      }
    )
  }

  private fun showPickUpDelayTimeConfirm(time: PickUpDelayTime) {
    dialogManager.showDialog(
      CommonAlertDialog.build(context) {
        setMessage(getFormattedString(R.string.main_pickup_delay_confirm, label(time)))
        // The change is dispatched only from the confirm button. Cancelling or dismissing the
        // dialog leaves the setting unchanged.
        setPositiveButton(R.string.confirm) { _, _ -> dispatch(OrderListAction.ChangePickUpDelayTime(time)) }
        setNegativeButton(R.string.cancel)
      }
    )
  }
}
