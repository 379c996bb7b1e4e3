/*
 * Analytics events for the order-detail screen ("오더상세"). Each subclass passes an order id. The
 * base constructor merges that id into the params bundle through buildBundle before calling
 * Analytics.Event, so every event carries "orderId". Status-related items turn an OrderStatusDto
 * into a Korean label with statusText, and the address item uses addressTypeText. No subclass
 * passes params, so the bundle holds only the id.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.settings.AddressFormat
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * 오더상세 화면의 분석 이벤트 (orderId를 파라미터로 포함)
 */
sealed class OrderMenuItem private constructor(
    orderId: Long,
    title: String,
    action: String? = null,
    value: String? = null,
    params: Bundle? = null
) :
    Analytics.Event("오더상세", title, action, value, buildBundle(orderId, params)) {

    /**
     * These helpers live in the companion because they are called in the superclass constructor
     * arguments, where no instance members can be reached yet.
     */
    companion object {
        /**
         * Puts the id into the bundle first and then copies params over it, so a params entry
         * keyed "orderId" would replace the id. For example, orderId 42 with null params yields
         * {"orderId": "42"}, with the id stored as a String.
         */
        private fun buildBundle(orderId: Long, params: Bundle?): Bundle {
            val defBundle = bundleOf("orderId" to "$orderId")
            params?.let { defBundle.putAll(it) }
            return defBundle
        }

        /**
         * Maps an order status to the label used as the event value. Any status not listed here is
         * reported as "Unknown" instead of failing.
         */
        private fun statusText(orderStatus: OrderStatusDto): String {
            return when (orderStatus) {
                OrderStatusDto.AWAITING -> "대기"
                OrderStatusDto.SUBMITTED -> "접수"
                OrderStatusDto.ASSIGNED -> "배정"
                OrderStatusDto.PICKED_UP -> "픽업"
                OrderStatusDto.DELIVERED -> "완료"
                OrderStatusDto.CANCELED -> "취소"
                OrderStatusDto.RETURN -> "반납"
                OrderStatusDto.RETURNED -> "반납완료"
                else -> "Unknown"
            }
        }

        /**
         * This when has no else branch and its result is returned, so it must cover every
         * AddressFormat constant. A new constant will not compile until it gets a label here.
         */
        private fun addressTypeText(addressFormat: AddressFormat): String {
            return when (addressFormat) {
                AddressFormat.NEW -> "신주소"
                AddressFormat.OLD -> "구주소"
            }
        }
    }

    /**
     * 상태 변경 클릭 Item
     */
    @Parcelize
    class StatusUpdateItem(private val orderId: Long) :
        OrderMenuItem(orderId = orderId, "상태변경", "클릭"),
        Parcelable

    /**
     * 추가 요금 상세 내역 Item
     */
    @Parcelize
    class ExtraFeeDetailItem(private val orderId: Long) :
        OrderMenuItem(orderId = orderId, "추가요금세부내역", "클릭"),
        Parcelable

    /**
     * 과적 및 배송 가이드 Item
     */
    @Parcelize
    class OverloadGuideItem(private val orderId: Long) :
        OrderMenuItem(orderId = orderId, "과적및배송가이드", "클릭"),
        Parcelable

    /**
     * 배정 기사 전화 클릭
     */
    @Parcelize
    class AssignedDriverCallItem(private val orderId: Long, private val status: OrderStatusDto) :
        OrderMenuItem(
            orderId = orderId, title = "배정기사전화", action = "클릭",
            value = statusText(status)
        ),
        Parcelable

    /**
     * 출발지 전화 클릭
     */
    @Parcelize
    class DepartureCallItem(private val orderId: Long, private val status: OrderStatusDto) :
        OrderMenuItem(
            orderId = orderId, title = "출발지전화", action = "클릭",
            value = statusText(status)
        ),
        Parcelable

    /**
     * 도착지 전화 클릭
     */
    @Parcelize
    class DestinationCallItem(private val orderId: Long, private val status: OrderStatusDto) :
        OrderMenuItem(
            orderId = orderId, title = "도착지전화", action = "클릭",
            value = statusText(status)
        ),
        Parcelable

    /**
     * 기사배차 Item
     */
    @Parcelize
    class DispatchItem(private val orderId: Long) :
        OrderMenuItem(orderId = orderId, "기사배차", "클릭"),
        Parcelable

    /**
     * 상태 변경 Item
     */
    @Parcelize
    class OrderStatusChangeItem(
        private val orderId: Long,
        private val orderStatus: OrderStatusDto
    ) :
        OrderMenuItem(
            orderId = orderId, title = "상태변경", action = "설정",
            value = statusText(orderStatus)
        ),
        Parcelable

    /**
     * 도착지 주소 변환 Item
     */
    @Parcelize
    class AddressTypeItem(
        private val orderId: Long,
        private val addressType: AddressFormat
    ) :
        OrderMenuItem(
            orderId = orderId, title = "도착지주소변환", action = "클릭",
            value = addressTypeText(addressType)
        ),
        Parcelable
}
