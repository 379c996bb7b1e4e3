/*
 * Turns one-off side-effect actions and errors from the main screen's redux flow into alert
 * dialogs, a phone call and a store update flow. Anything it does not recognise is passed on to
 * ManagerExtraHandler. handleExtra and handleError route to private show methods, and most of
 * these build a CommonAlertDialog and hand it to dialogManager. Button callbacks report the user's
 * choice back by dispatching MainAction.SetFlag or Action.SetResult, and by sending
 * MainEvent.WakeUpSurchargeSetting. userInfo, remoteConfig and appUpdater are kept here for those
 * flows, while the remaining dependencies go to the base class.
 */
package com.melvarel.managerapp.v3.component.main

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import app.text.AppUtils
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.MainEvent
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import com.melvarel.managerapp.v3.common.service.UserPreferences
import app.shared.common.error.exception.mcash.NotAllowedException
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.AppUpdater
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
  accountManager: AccountRepository,
  private val userInfo: UserPreferences,
  private val remoteConfig: RemoteConfig,
  private val appUpdater: AppUpdater
) : ManagerExtraHandler("MainExtraHandler", contextDelegate, stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager) {

  /**
   * Matches on the action's concrete type, and any unmatched action falls through to
   * super.handleExtra. ShowActionPlaceholder opens the surcharge-disable confirmation, while
   * HideActionPlaceholder starts a phone call.
   */
  override fun handleExtra(extra: ReduxAction.SubscribeAction) {
    when (extra) {
      is MainAction.ShowUnreadNoticeDialog -> UnreadNoticeDialog.setCurrentIndex(fragmentManager, extra.announcements)
      is MainAction.ShowAppUpdateRequired -> showAppUpdateDialog(
        extra.currVersionCode,
        extra.latestVersionCode,
        extra.latestVersionName,
        extra.downloadUrl,
        extra.releaseNotes,
        extra.forceUpdate
      )
      is MainAction.ShowWeatherChargeEnableConfirm -> showChargeEnableDialog(extra.amount)
      is MainAction.ShowActionPlaceholder -> showChargeDisableDialog()
      is MainAction.HideActionPlaceholder -> showChargeSettingView()
      else -> super.handleExtra(extra)
    }
  }

  /**
   * Branches are tested in order, so an error that is both a WeatherExtraChargeException and a
   * NotAllowedException gets the weather dialog. Every other error keeps the base class handling.
   */
  override fun handleError(error: Action.ShowError) {
    when (error.error) {
      is WeatherExtraChargeException -> showWeatherChargeNotAllowed()
      is NotAllowedException -> showMcashNotAllowed()
      else -> super.handleError(error)
    }
  }

  private fun showMcashNotAllowed() {
    dialogManager.showDialog(
      CommonAlertDialog.build(context) {
        setTitle(R.string.mcash_transaction_not_allowed_title)
        setMessage(R.string.mcash_transaction_not_allowed_desc)
        setPositiveButton(R.string.confirm)
      }
    )
  }

  private fun showWeatherChargeNotAllowed() {
    // The message is the fixed text, a blank line, then the hint with the phone number from
    // remoteConfig filled into its placeholder.
    val msg = getString(R.string.weather_charge_setting_not_allowed_message) + "\n\n" +
        formatString(R.string.weather_charge_setting_not_allowed_hint, remoteConfig.getMccPhoneNumber())

    dialogManager.showDialog(
      CommonAlertDialog.build(context) {
        setTitle(R.string.weather_charge_setting_not_allowed_title)
        setMessage(msg)
        setPositiveButton(R.string.weather_charge_setting_not_allowed_confirm)
      }
    )
  }

  private fun showAppUpdateDialog(
    currVersionCode: Int,
    latestVersionCode: Int,
    latestVersionName: String?,
    downloadUrl: String?,
    releaseNotes: String?,
    forceUpdate: Boolean
  ) {
    // builder is a val assigned exactly once on each path of the if, and the last expression of
    // the chosen branch becomes the dialog tag stored in id.
    val builder: CommonAlertDialog
    val id = if (forceUpdate) {
      builder = CommonAlertDialog.build(activity) {
        setTitle(R.string.app_update_title)
        setMessage(R.string.app_update_force_msg)
        setPositiveButton(R.string.confirm)
        // A forced update cannot be dismissed by back or an outside touch, so the positive button
        // is the only way forward.
        setCancelable(false)
      }
      "update_required"
    } else {
      builder = CommonAlertDialog.build(activity) {
        setTitle(R.string.app_update_title)
        setMessage(R.string.app_update_not_force_msg)
        setPositiveButton(R.string.app_update_go_to_play_store)
        setNegativeButton(R.string.app_update_later)
        // Only this button records the skipped version, and nothing is stored when
        // latestVersionName is null.
        setNeutralButton(R.string.app_update_do_not_show_again) { _, _ ->
          latestVersionName?.let { userInfo.setSkippedAppVersionName(it) }
        }
        setCancelable(true)
      }
      "update_available"
    }

    // Override click listeners.
    builder.setOnShowListener { _ ->
      val positive = builder.getButton(DialogInterface.BUTTON_POSITIVE)
      // The positive listener is swapped in once the dialog is shown, because getButton can return
      // null before that, which the safe call tolerates. With the replacement in place, tapping no
      // longer closes the dialog by itself.
      positive?.setOnClickListener(DebouncedClickListener { _ ->
        appUpdater.startUpdate(latestVersionName, releaseNotes, downloadUrl, !forceUpdate, object : AppUpdater.UpdateListener {
          override fun onStoreOpened() {
            // The dialog closes and the screen asks to finish only once the store opens. Cancel
            // and error leave the dialog up so the user can tap again.
            builder.dismiss()
            dispatch(Action.SetResult(finish = true))
          }
          override fun onCanceled() {}
          override fun onError(throwable: Throwable) {}
        })
        true
      })
    }

    // The tag separates the forced "update_required" dialog from the optional "update_available"
    // one.
    dialogManager.showDialog(builder, tag = id)
  }

  private fun showChargeSettingView() {
    val inflater = LayoutInflater.from(context)
    // Dials the MCC number taken from remoteConfig, with an inflater built from the current
    // context passed along.
    AppUtils.callPhone(context, inflater, remoteConfig.getMccPhoneNumber())
  }

  private fun showChargeDisableDialog() {
    // While the handler is not active the action is dropped and no dialog appears.
    if (!isActive) return
    dialogManager.showDialog(
      CommonAlertDialog.build(context) {
        val msg = getString(R.string.weather_charge_setting_disable_message) + "\n\n" +
            getString(R.string.weather_charge_setting_disable_hint)

        setTitle(R.string.weather_charge_setting_disable_title)
        setMessage(msg)
        // Confirming writes false into the store and broadcasts the same value as an event, while
        // the negative button only closes the dialog.
        setNeutralButton(R.string.weather_charge_setting_disable_confirm) { _, _ ->
          dispatch(MainAction.SetFlag(false))
          MainEvent.WakeUpSurchargeSetting(false).send()
        }
        setNegativeButton(R.string.weather_charge_setting_disable_cancel)
      }
    )
  }

  private fun showChargeEnableDialog(amount: Double) {
    if (!isActive) return
    dialogManager.showDialog(
      CommonAlertDialog.build(context) {
        val msg = getString(R.string.weather_charge_setting_enable_message) + "\n\n" +
            getString(R.string.weather_charge_setting_enable_hint) + "\n\n" +
            formatString(R.string.weather_charge_setting_enable_amount, amount)

        setTitle(R.string.weather_charge_setting_enable_title)
        setMessage(msg)
        // Confirming writes true into the store and broadcasts it, mirroring the disable dialog.
        setNeutralButton(R.string.weather_charge_setting_enable_confirm) { _, _ ->
          dispatch(MainAction.SetFlag(true))
          MainEvent.WakeUpSurchargeSetting(true).send()
        }
        setNegativeButton(R.string.weather_charge_setting_enable_cancel)
      }
    )
  }

  companion object
}
