/*
 * Defines two analytics event objects under one shared first string set by the sealed base. Each
 * object fixes its own type and id strings.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class ManagementClickEventBase(type: String, id: String? = null, name: String? = null, extras: Bundle? = null): Analytics.Event("관제지도", type, id, name, extras) {
    @Parcelize object ManagementClickEvent : ManagementClickEventBase("기사목록", "클릭")
    @Parcelize object ManagementMapClickEvent : ManagementClickEventBase("지점위치", "클릭")
}
