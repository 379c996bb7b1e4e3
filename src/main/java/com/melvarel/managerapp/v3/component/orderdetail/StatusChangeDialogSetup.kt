/*
 * Builds the confirmation dialog for one chosen status, with a message naming that status's label.
 * Confirming dispatches StatusChangeRequested and, when a current order id exists, also sends an
 * OrderStatusChangeItem. Cancel adds no action.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.OrderMenuItem
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import ui.dateperiod.CommonAlertDialog

internal class StatusChangeDialogSetup(private val callback: StatusItemClickHandler,
                                       private val dto: OrderStatusDto)
  : (CommonAlertDialog.Builder) -> Unit {

  override fun invoke(builder: CommonAlertDialog.Builder) {
    with(builder) {
      setMessage(
        R.string.order_detail_change_status_confirm, callback.setup.handler.getStatusLabel(dto)
      )
      setNeutralButton(R.string.confirm) { _, _ ->
        callback.setup.handler.dispatch(OrderDetailEvent.StatusChangeRequested(dto))

        // If there is no order id, only the dispatch happens.
        callback.setup.handler.getCurrentOrderId()?.let {
          OrderMenuItem.OrderStatusChangeItem(it, dto).send()
        }
      }
      setNegativeButton(R.string.cancel)
    }
  }
}
