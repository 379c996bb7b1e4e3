/*
 * Defines every action the order-detail store can receive as one sealed ReduxAction hierarchy. A
 * case is a singleton object when it carries nothing and a data class when it carries a payload
 * such as an OrderDto, a status, ids or a Throwable. Cases are also grouped by a marker: some
 * implement ReduxAction.SubscribeAction, some ReduxAction.UnsubscribeAction, and the rest only
 * ReduxAction.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import app.settings.AddressFormat
import java.util.Date
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.AssignedAgentDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderPickupAdjustmentDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * Because the class is sealed, any exhaustive when over these events stops compiling until a newly
 * added case is handled.
 */
sealed class OrderDetailEvent : ReduxAction {
	object Initialize : OrderDetailEvent()

	/**
	 * SubscribeAction marks only this case and the next two.
	 */
	data class OrderLoaded(val order: OrderDto) : OrderDetailEvent(), ReduxAction.SubscribeAction
	data class StatusOptionsLoaded(
		val statuses: List<OrderStatusDto>
	) : OrderDetailEvent(), ReduxAction.SubscribeAction
	/**
	 * requestCode is kept alongside the agent and takes part in data-class equality.
	 */
	data class AgentAssigned(
		val requestCode: Long,
		val agent: AssignedAgentDto
	) : OrderDetailEvent(), ReduxAction.SubscribeAction

	/**
	 * Refresh through OrderChanged carry no marker interface.
	 */
	object Refresh : OrderDetailEvent()

	data class StatusChangeRequested(val status: OrderStatusDto) : OrderDetailEvent()
	object AssignRequested : OrderDetailEvent()
	object StatusOptionsRequested : OrderDetailEvent()
	object Submitted : OrderDetailEvent()

	object AdjustmentsRequested : OrderDetailEvent()
	data class SubmitRequested(val orderId: Long) : OrderDetailEvent()
	data class OrdersChanged(val orderIds: List<Long>, val date: Date) : OrderDetailEvent()
	data class OrderChanged(val order: OrderDto) : OrderDetailEvent()

	/**
	 * Every case from here to the end implements UnsubscribeAction.
	 */
	data class LoadingChanged(val loading: Boolean) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class ModeChanged(val addressFormat: AddressFormat) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class PickupDateChanged(val date: Date) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	object ClearSelection : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	object Dismissed : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class OrderRefreshed(val order: OrderDto) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class LoadFailed(val throwable: Throwable) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class OrderUpdated(val order: OrderDto) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class AgentSelected(val throwable: Throwable) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class AgentSelectionConfirmed(val pickUpAdjustments: List<OrderPickupAdjustmentDto>) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
}
