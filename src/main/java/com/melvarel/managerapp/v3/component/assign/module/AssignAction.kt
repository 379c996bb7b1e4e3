/*
 * Defines the Redux actions of the assign flow: a validation request for an agent, a prompt asking
 * the user to confirm, and the confirmed assignment carrying the agent's id and name.
 */
package com.melvarel.managerapp.v3.component.assign.module

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto

sealed class AssignAction : ReduxAction {
  /**
   * Each ignore flag and reassign default to false.
   */
  data class ValidateAssign(
    val agent: AgentOrderCountDto,
    val ignoreAgentHasPending: Boolean = false,
    val ignoreAgentNotEnoughCash: Boolean = false,
    val reassign: Boolean = false,
    val ignoreConfirm: Boolean = false
  ) : AssignAction()

  /**
   * Only this action also implements SubscribeAction, the type AssignConfirmDialog receives and
   * casts back to read agentId and agentName.
   */
  data class ShowAssignConfirm(
    val agentId: Long,
    val agentName: String
  ) : AssignAction(), ReduxAction.SubscribeAction

  data class ConfirmAssign(
    val agentId: Long,
    val agentName: String
  ) : AssignAction()
}
