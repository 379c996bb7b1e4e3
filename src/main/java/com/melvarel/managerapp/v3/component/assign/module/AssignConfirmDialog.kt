/*
 * Fills a CommonAlertDialog builder for the assign confirmation. The message names the agent, and
 * the confirm button dispatches ConfirmAssign through the module with the same id and name.
 */
package com.melvarel.managerapp.v3.component.assign.module

import com.melvarel.managerapp.R
import ui.dateperiod.CommonAlertDialog
import net.fenvinex.android.architecture.redux.core.ReduxAction

class AssignConfirmDialog(
  private val module: AssignExtraHandlerModule,
  private val action: ReduxAction.SubscribeAction
) : (CommonAlertDialog.Builder) -> Unit {

  override fun invoke(builder: CommonAlertDialog.Builder) {
    builder.apply {
      // Every cast assumes the action is ShowAssignConfirm. Any other SubscribeAction makes invoke
      // throw ClassCastException at this message step, before any button is set.
      setMessage(
        R.string.assign_agent_confirm_assign,
        (action as AssignAction.ShowAssignConfirm).agentName
      )

      setNeutralButton(R.string.confirm) { _, _ ->
        module.dispatch(
          AssignAction.ConfirmAssign(
            (action as AssignAction.ShowAssignConfirm).agentId,
            (action as AssignAction.ShowAssignConfirm).agentName
          )
        )
      }
      // Cancel gets no listener, so dismissing dispatches nothing.
      setNegativeButton(R.string.cancel)
    }
  }
}
