/*
 * Analytics events for the order-list screen, with the screen name "오더목록" fixed in the base
 * constructor. Clicks that carry no data are singleton objects. The pickup-delay setting is a
 * class whose event value is built by the companion's delayText.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import android.os.Parcelable
import com.melvarel.managerapp.v3.common.model.PickUpDelayTime
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

/**
 * 오더목록 화면의 분석 이벤트
 */
sealed class OrderListItem private constructor(
    title: String,
    action: String? = null,
    value: String? = null,
    params: Bundle? = null
) :
    Analytics.Event("오더목록", title, action, value, params) {

    companion object {
        /**
         * Turns a delay setting into the event value. NOT_AVAILABLE and OFF get fixed labels, and
         * any other setting puts time.value into the text; for example, a value of 30 gives
         * "픽업까지최소30분".
         */
        private fun delayText(time: PickUpDelayTime): String = when (time) {
            PickUpDelayTime.NOT_AVAILABLE -> "배송서비스불가"
            PickUpDelayTime.OFF -> "설정안함"
            else -> "픽업까지최소${time.value}분"
        }
    }

    @Parcelize
    object MapControlItem : OrderListItem("관제지도", "클릭"), Parcelable

    @Parcelize
    object AccountInfoItem : OrderListItem("내계좌정보", "클릭"), Parcelable

    /**
     * The chosen delay is reported as the event value under action "설정", not as a bundle param.
     */
    @Parcelize
    class PickUpDelayItem(private val time: PickUpDelayTime) : OrderListItem(
        title = "픽업가능시간설정", action = "설정",
        value = delayText(
            time
        )
    ), Parcelable

    /**
     * Has the same title as PickUpDelayItem, so the two events differ only by action ("클릭" versus
     * "설정").
     */
    @Parcelize
    object PickUpTimeSettingItem : OrderListItem("픽업가능시간설정", "클릭"), Parcelable
}
