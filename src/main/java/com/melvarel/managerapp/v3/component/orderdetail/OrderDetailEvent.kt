package com.melvarel.managerapp.v3.component.orderdetail

import app.settings.AddressFormat
import java.util.Date
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.AssignedAgentDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderPickupAdjustmentDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

sealed class OrderDetailEvent : ReduxAction {
	object Initialize : OrderDetailEvent()

	data class ShowExtraChargeDetail(val order: OrderDto) : OrderDetailEvent(), ReduxAction.SubscribeAction
	data class ShowStatusChangeSelector(
		val changeableOrderStatues: List<OrderStatusDto>
	) : OrderDetailEvent(), ReduxAction.SubscribeAction
	data class ShowReassignConfirm(
		val orderId: Long,
		val prevAssignee: AssignedAgentDto
	) : OrderDetailEvent(), ReduxAction.SubscribeAction

	object Refresh : OrderDetailEvent()

	data class ChangeStatus(val status: OrderStatusDto) : OrderDetailEvent()
	object AssignRequested : OrderDetailEvent()
	object Submitted : OrderDetailEvent()

	object AdjustmentsRequested : OrderDetailEvent()
	data class ClickUnassignOrder(val orderId: Long) : OrderDetailEvent()
	data class EnforcedAssignmentConfirmed(val orderIds: List<Long>, val sentAt: Date) : OrderDetailEvent()
	data class OrderUpdated(val order: OrderDto) : OrderDetailEvent()

	data class SetMemoExpanded(val expanded: Boolean) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class SetPreferredAddressType(val addressType: AddressFormat) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class SetEnforcedAssignmentConfirmed(val sentAt: Date) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	object ClearSelection : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	object Dismissed : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class SetOrder(val order: OrderDto) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class InvalidateContent(val throwable: Throwable) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class ValidateContent(val order: OrderDto) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class InvalidateTimeData(val throwable: Throwable) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
	data class SetPickUpAdjustments(val pickUpAdjustments: List<OrderPickupAdjustmentDto>) : OrderDetailEvent(), ReduxAction.UnsubscribeAction
}
