/*
 * Defines the login screen's analytics events as a sealed hierarchy. The private constructor
 * passes one shared first string to Analytics.Event, and each subtype fixes its own action and
 * label.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class LoginEvent2 : Analytics.Event {
    private constructor(
        action: String,
        label: String? = null,
        optLabel: String? = null,
        params: Bundle? = null
    ) : super("로그인", action, label, optLabel, params)

    @Parcelize
    object FindPasswordButton : LoginEvent2(action = "비밀번호찾기", label = "클릭")

    @Parcelize
    object LoginButton : LoginEvent2(action = "로그인버튼", label = "클릭")

    @Parcelize
    class SaveIdToggle(private val enabled: Boolean) : LoginEvent2(
        action = "아이디저장",
        label = "클릭",
        optLabel = if (enabled) "활성화" else "비활성화"
    )
}
