/*
 * Defines the actions the order list store accepts. There are commands to show, confirm, change
 * and hide the pick-up delay setting, and Start/Stop pairs for three polls. Set actions carry the
 * system status, partner info, the weather charge flag, the delay time, five order counts and the
 * selected tab. Only the show and confirm actions carry the SubscribeAction marker, and only the
 * Set actions carry UnsubscribeAction. The change, hide and poll commands carry neither marker.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import com.melvarel.managerapp.v3.common.model.PickUpDelayTime
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

sealed class OrderListAction : ReduxAction {
    /**
     * Carries the delay time that the setting should show as selected.
     */
    data class ShowPickUpDelaySetting(val selected: PickUpDelayTime) : OrderListAction(), ReduxAction.SubscribeAction

    // 픽업 지연 시간 확인
    data class ShowPickUpDelayTimeConfirm(val pickUpDelayTime: PickUpDelayTime) : OrderListAction(), ReduxAction.SubscribeAction

    // 픽업 지연 시간 변경
    data class ChangePickUpDelayTime(val pickUpDelayTime: PickUpDelayTime) : OrderListAction()

    object HidePickUpDelaySetting : OrderListAction()

    // 시스템 상태 폴링 제어
    data class StartSystemStatusPoll(val interval: Long, val force: Boolean = false) : OrderListAction()
    object StopSystemStatusPoll : OrderListAction()

    // 파트너 정보 폴링 제어
    data class StartPartnerPoll(val interval: Long, val force: Boolean = false) : OrderListAction()
    object StopPartnerPoll : OrderListAction()

    // 주문 개수 폴링
    data class StartOrderCountPoll(val interval: Long, val force: Boolean = false) : OrderListAction()
    object StopOrderCountPoll : OrderListAction()

    // 시스템 상태 설정
    data class SetMcashStatus(val status: McashSystemLevelStatusDto?) : OrderListAction(), ReduxAction.UnsubscribeAction

    // 파트너 정보 설정
    data class SetPartnerInfo(val info: State.PartnerInfo? = null) : OrderListAction(), ReduxAction.UnsubscribeAction

    // 날씨 추가 요금 사용 여부 설정
    data class SetWeatherChargeEnabled(val enabled: Boolean) : OrderListAction(), ReduxAction.UnsubscribeAction

    // 픽업 지연 시간 설정
    data class SetPickUpDelayTime(val pickUpDelayTime: PickUpDelayTime?) : OrderListAction(), ReduxAction.UnsubscribeAction

    // 주문 개수 설정
    data class SetSubmittedOrderCount(val count: Int?) : OrderListAction(), ReduxAction.UnsubscribeAction
    data class SetAssignedOrderCount(val count: Int?) : OrderListAction(), ReduxAction.UnsubscribeAction
    data class SetPickedUpOrderCount(val count: Int?) : OrderListAction(), ReduxAction.UnsubscribeAction
    data class SetDeliveredOrderCount(val count: Int?) : OrderListAction(), ReduxAction.UnsubscribeAction
    data class SetCanceledOrderCount(val count: Int?) : OrderListAction(), ReduxAction.UnsubscribeAction

    // 선택된 탭 설정
    data class SetSelectedTab(val tab: State.OrderTab) : OrderListAction(), ReduxAction.UnsubscribeAction
}
