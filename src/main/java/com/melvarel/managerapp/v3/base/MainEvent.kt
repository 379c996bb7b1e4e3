/*
 * Defines the main screen's analytics events on the same pattern. The private constructor fixes
 * the first Analytics.Event argument, so only the nested subtypes can create events.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class MainEvent : Analytics.Event {
    private constructor(
        action: String,
        label: String? = null,
        optLabel: String? = null,
        params: Bundle? = null
    ) : super("메인", action, label, optLabel, params)

    @Parcelize
    class WakeUpSurchargeSetting(private val enabled: Boolean) : MainEvent(
        action = "기상할증설정",
        label = "클릭",
        optLabel = if (enabled) "활성화" else "비활성화"
    )

    @Parcelize
    object PhoneInquiry : MainEvent(action = "MCC전화문의", label = "클릭")
}
