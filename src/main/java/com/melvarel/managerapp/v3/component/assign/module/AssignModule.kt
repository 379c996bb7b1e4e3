/*
 * Turns assignment actions for an order into streams of follow-up redux actions. processEvents
 * merges incoming events with an internal subject, and handleEvent routes each one. ValidateAssign
 * runs a server status check, ConfirmAssign calls the assign endpoint, and any other event passes
 * through unchanged. When validation skips confirmation, it pushes ConfirmAssign into the subject,
 * which feeds it back through the same pipeline. Both server paths wrap their output in submitting
 * VISIBLE and HIDDEN actions and turn failures into error actions.
 */
package com.melvarel.managerapp.v3.component.assign.module

import net.fenvinex.android.architecture.redux.core.ReduxAction
import android.app.Activity
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ApplicationComponent
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.manager.model.AssignAgentReq
import net.fenvinex.android.network.lastmile.manager.model.GetOrderStatusForAssignReq
import net.fenvinex.android.network.lastmile.manager.model.GetOrderStatusForAssignRes

class AssignModule<T: Clock>(private val component: ApplicationComponent) : ApplicationComponent by component, StringProvider by component.preferenceStore {

  // Events raised by this module itself, merged into the incoming event stream
  private val subject: PublishSubject<ReduxAction> = PublishSubject.create<ReduxAction>()

  /**
   * The order id is read from state when each event is handled, not when the stream is built.
   */
  private fun handleEvent(event: ReduxAction, getState: () -> GlobalState<out T>): Observable<ReduxAction> {
    return when (event) {
      is AssignAction.ValidateAssign -> validateAssign(getState().subState.orderId, event)
      is AssignAction.ConfirmAssign -> assignAgent(getState().subState.orderId, event.agentId, event.agentName)
      else ->  Observable.just(event)
    }
  }

  fun processEvents(events: Observable<ReduxAction>, getState: () -> GlobalState<out T>): Observable<ReduxAction> {
    // flatMap does not wait for one request to finish before starting the next, so outputs of
    // overlapping requests can interleave. A ConfirmAssign pushed into the subject is only handled
    // while this merged stream is subscribed.
    return events.mergeWith(subject)
        .flatMap { handleEvent(it, getState) }
  }

  private fun assignAgent(orderId: Long, agentId: Long, agentName: String): Observable<ReduxAction> {

    // Success emits VISIBLE, ShowToast, SetResult, HIDDEN in that order. Failure emits VISIBLE,
    // one ShowError from OrderErrorMapper, HIDDEN.
    return orderService.assignAgent(AssignAgentReq(orderId = orderId, agentId = agentId))
        .toObservable()
        .flatMap {
          Observable.fromArray<ReduxAction>(
              Action.ShowToast(getFormattedString(R.string.assign_agent_assign_succeed, agentName)),
              Action.SetResult(Activity.RESULT_OK, finish = true))
        }
        .onErrorReturn(OrderErrorMapper)
        .startWith(Action.SetSubmitting.VISIBLE)
        .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
  }

  // Checks the order and agent state first; each problem is raised as an AssignException
  private fun validateAssign(orderId: Long, event: AssignAction.ValidateAssign): Observable<ReduxAction> {

    val agentId = event.agent.agentId
    // Checks run in order and the first match wins. An order already assigned to this same agent
    // that is also canceled reports AlreadyAssignedSameAgentError.
    return orderService.getOrderStatusForAssign(GetOrderStatusForAssignReq(orderId, agentId))
        .flatMapMaybe { res: GetOrderStatusForAssignRes ->
            val partner = sessionService.requireAccount()
            // The partner name is only used by the two partner errors below.
            val partnerName = partner.partnerName

            if (res.assignedAgentId != null && res.assignedAgentId == event.agent.agentId) {
              throw AssignException.AlreadyAssignedSameAgentError(this, event)
            } else if (res.orderStatus === OrderStatusDto.CANCELED) {
              throw AssignException.OrderCanceledError(this, event)
            } else if (res.orderStatus === OrderStatusDto.DELIVERED || res.orderStatus === OrderStatusDto.RETURNED) {
              throw AssignException.OrderDeliveredError(this, event)
            } else if (res.partnerHasPending) {
              // Partner-level failures have no ignore flag, so they always block assignment.
              throw AssignException.PartnerPendingTransferError(this, partnerName, event)
            } else if (!res.enoughPartnerMcash) {
              throw AssignException.PartnerNotEnoughCashError(this, partnerName, event)
            } else if (!event.ignoreAgentHasPending && res.requestAgentHasPending) {
              // The ignore flags let a repeated ValidateAssign skip agent warnings that were
              // already shown.
              throw AssignException.PendingTransferError(this, event)
            } else if (!event.ignoreAgentNotEnoughCash && !res.enoughAgentMcash) {
              throw AssignException.NotEnoughCashError(this, event)
            } else if (!event.reassign && res.assignedAgentId != null && res.assignedAgentId != event.agent.agentId) {
              // A different current agent only blocks when reassign is false.
              throw AssignException.AlreadyAssignedReassignError(this, event)
            } else {
              val agentIdValue = event.agent.agentId
              // A null contact name becomes an empty string in the toast and the confirmation.
              val name = event.agent.contact.name.orEmpty()
              if (event.ignoreConfirm) {
                // Maybe.empty leaves this stream with only VISIBLE and HIDDEN; the ConfirmAssign
                // adds its own pair when it is handled.
                subject.onNext(AssignAction.ConfirmAssign(agentIdValue, name))
                return@flatMapMaybe Maybe.empty<ReduxAction>()
              }
              // Any AssignException thrown above becomes a stream error, which StatusErrorMapper
              // turns into a single ShowError before HIDDEN.
              return@flatMapMaybe Maybe.just<ReduxAction>(AssignAction.ShowAssignConfirm(agentIdValue, name))
            }
        }
        .toObservable()
        .onErrorReturn(StatusErrorMapper)
        .startWith(Action.SetSubmitting.VISIBLE)
        .concatWith(Observable.just(Action.SetSubmitting.HIDDEN))
  }
}
