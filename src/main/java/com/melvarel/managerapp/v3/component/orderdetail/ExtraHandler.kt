/*
 * Turns order-detail events and errors coming from the store into dialogs and toasts. handleExtra
 * sends three event types to their own dialog builders (status selector, extra-charge breakdown,
 * already-assigned prompt) and passes any other event to the base class. Buttons in those dialogs
 * act by dispatching back into the store, for example an assign route or a status-change request.
 * handleError catches two remote error codes, shows their message in a dialog and forwards every
 * other error to the base handler. The current order id is read from the store's sub-state, so it
 * is only present once that state exists.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.annotation.SuppressLint
import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.service.AccountRepository
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.AssignedAgentDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import app.network.api.RemoteErrorException
import ui.dateperiod.CommonAlertDialog
import java.util.Locale

class ExtraHandler(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  dialogManager: DialogManager,
  toaster: ToastManager,
  rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
  accountManager: AccountRepository,
  private val viewModel: StoreCore<GlobalState<State>>) :
  ManagerExtraHandler("OrderDetailExtra", contextDelegate, stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager) {

  companion object

  /**
   * Returns null when the dispatcher, its state or the sub-state is missing, so callers must
   * handle a missing id.
   */
  internal fun getCurrentOrderId(): Long? =
    viewModel.dispatcher?.state?.subState?.orderId

  /**
   * Makes the inherited dialogManager reachable from other code in this module.
   */
  internal fun getDialogManager(): DialogManager = dialogManager

  @SuppressLint("InflateParams")
  private fun showExtraChargeDetail(dto: OrderDto) {
    val context = context()
    // extra charge and expense fee only count when the agent fee is known
    val totalValue = dto.agentFee?.amount?.let { agentFee ->
      var total: Double = agentFee
      // With an agent fee of 30000, an extra charge of 5000 and no expense fee, the total is
      // 35000. With no agent fee the total is 0.0, even when the other two are set.
      if (dto.extraCharge != null) total += dto.extraCharge.amount
      if (dto.expenseFee != null) total += dto.expenseFee.amount
      total
    } ?: 0.0
    // The default line shows the agent fee alone, so it differs from the total only by the extra
    // charge and expense fee.
    val defaultValue = dto.agentFee?.amount ?: 0.0
    val extraList = dto.extraChargeItems

    val inflater = CommonAlertDialog.createInflater(context)
    // The view is inflated without a parent because the dialog attaches it later, which is why the
    // InflateParams lint warning is suppressed.
    val dialog = inflater.inflate(R.layout.partial_extra_charge_detail, null, false)
    (dialog.findViewById<View>(R.id.totalAgentFeeText) as TextView).text =
      String.format(Locale.getDefault(), "%,.0f%s", totalValue, getString(R.string.won))
    (dialog.findViewById<View>(R.id.agentDefaultFeeText) as TextView).text =
      String.format(Locale.getDefault(), "%,.0f%s", defaultValue, getString(R.string.won))
    val extraChargeTable = dialog.findViewById<View>(R.id.extraChargeTable) as TableLayout
    for (i in extraList.indices) {
      // Each row goes in at index i + 1, so the table's existing first child stays on top and the
      // rows keep the order of extraChargeTable items.
      extraChargeTable.addView(inflater.inflate(R.layout.list_item_extra_charge, null, false).apply {
        (findViewById<View>(R.id.chargeNameText) as TextView).text = extraList[i].title
        (findViewById<View>(R.id.chargeValueText) as TextView).text =
          String.format(Locale.getDefault(), "%,.0f%s", extraList[i].charge.amount, getString(R.string.won))
      }, i + 1)
    }
    getDialogManager().showDialog(
      CommonAlertDialog.build(context()) {
        setTitle(R.string.order_detail_extra_charge_detail_title)
        setView(dialog)
        setPositiveButton(R.string.close)
      }
    )
  }

  /**
   * Confirming dispatches an assign route carrying the original request code and the
   * already-assigned agent's id. Cancel only closes the prompt.
   */
  private fun showAssignedAgentDialog(requestCode: Long, dto: AssignedAgentDto) {
    getDialogManager().showDialog(
      CommonAlertDialog.build(context()) {
        setMessage(R.string.order_detail_already_assigned_to_agent, dto.name)
        setNeutralButton(R.string.confirm) { _, _ -> dispatch(NavigationRoute.Assign(requestCode, dto.id)) }
        setNegativeButton(R.string.cancel)
      }
    )
  }

  private fun showStatusSelector(list: List<OrderStatusDto>) {
    // With no reachable statuses, a short toast is shown instead of an empty selector.
    if (list.isEmpty()) {
      messageDisplay.toast(R.string.order_detail_cant_change_status, ToastManager.ToastLength.SHORT)
      return
    }
    // Labels keep the order of the list, so the index of the tapped item maps straight back to
    // list[which].
    val statusList = list.map { getStatusLabel(it) }.toTypedArray()
    val selectedIndex = StatusListSource(list)
    // The tag names this dialog to the dialog manager.
    getDialogManager().showDialog(
      CommonAlertDialog.build(context(), StatusSelectorDialogSetup(this, statusList, selectedIndex, list)),
      tag = "OrderStatusSelector"
    )
  }

  /**
   * Maps each status to its label resource. EMPTY throws, so a list holding EMPTY makes
   * showStatusSelector fail before any dialog is shown.
   */
  internal fun getStatusLabel(dto: OrderStatusDto): CharSequence =
    context().resources.getText(
      when (dto) {
        OrderStatusDto.AWAITING -> R.string.order_detail_status_change_to_awaiting
        OrderStatusDto.SUBMITTED -> R.string.order_detail_status_change_to_submitted
        OrderStatusDto.ASSIGNED -> R.string.order_detail_status_change_to_assigned
        OrderStatusDto.PICKED_UP -> R.string.order_detail_status_change_to_picked_up
        OrderStatusDto.DELIVERED -> R.string.order_detail_status_change_to_delivered
        OrderStatusDto.CANCELED -> R.string.order_detail_status_change_to_canceled
        OrderStatusDto.RETURN -> R.string.order_detail_status_change_to_return
        OrderStatusDto.RETURNED -> R.string.order_detail_status_change_to_returned
        OrderStatusDto.EMPTY -> throw IllegalArgumentException("empty status not supported")
      }
    )

  override fun handleExtra(extra: ReduxAction.SubscribeAction) =
    when (extra) {
      is OrderDetailEvent.StatusOptionsLoaded -> showStatusSelector(extra.statuses)
      is OrderDetailEvent.OrderLoaded -> showExtraChargeDetail(extra.order)
      is OrderDetailEvent.AgentAssigned -> showAssignedAgentDialog(extra.requestCode, extra.agent)
      else -> super.handleExtra(extra)
    }

  /**
   * Only a RemoteErrorException that carries an error body is checked. A message sent by the
   * server wins over the local fallback string. The early returns stop the base handler from
   * showing the same error a second time.
   */
  override fun handleError(error: Action.ShowError) {
    (error.error as? RemoteErrorException)?.error?.let {
      when (it.errorCode) {
        ErrorCodeDto.PERMISSION_DENIED -> {
          val msg = it.displayMessage ?: context().getString(R.string.order_detail_unassign_order_fail_msg)
          getDialogManager().showDialog(CommonAlertDialog.build(context()) { setMessage(msg) })
          return
        }
        ErrorCodeDto.ORDER_ASSIGNED_TO_VROONG_FRIENDS -> {
          val msg = it.displayMessage ?: context().getString(R.string.order_detail_change_friends_order_status_fail_message)
          getDialogManager().showDialog(CommonAlertDialog.build(context()) { setMessage(msg) })
          return
        }
        else -> {
        }
      }
    }
    super.handleError(error)
  }
}
