/*
 * Defines the analytics event for the new-order list screen, fixing the screen name "신규오더목록" in
 * Analytics.Event so that each subclass supplies only title, action and params.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

/**
 * 신규오더목록 화면의 분석 이벤트
 */
sealed class NewOrderListItem private constructor(
    title: String,
    action: String? = null,
    value: String? = null,
    params: Bundle? = null
) :
    Analytics.Event("신규오더목록", title, action, value, params) {

    /**
     * Click on one order: the id goes into the params bundle as a string under "orderId", and
     * value stays null.
     */
    @Parcelize
    class NewOrderItem(private val orderId: Long) : NewOrderListItem(
        "오더", "클릭",
        params = bundleOf("orderId" to "$orderId")
    ),
        Parcelable
}
