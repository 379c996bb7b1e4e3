/*
 * Defines one analytics event object. The sealed base fixes the event's first string, and the
 * subclass supplies the type and id strings.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class ProfileClickEventBase(type: String, id: String? = null, name: String? = null, extras: Bundle? = null) : Analytics.Event("내정보", type, id, name, extras) {
    @Parcelize object ProfileClickEvent : ProfileClickEventBase("로그아웃", "클릭")
}
