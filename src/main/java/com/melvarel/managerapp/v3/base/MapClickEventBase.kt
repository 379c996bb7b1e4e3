/*
 * Defines one analytics event object. The sealed base fixes the event's first string, and the
 * subclass fixes the type and id strings.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class MapClickEventBase(type: String, id: String? = null, name: String? = null, extras: Bundle? = null) : Analytics.Event("기사배차지도", type, id, name, extras) {
    @Parcelize object MapClickEvent : MapClickEventBase("오더위치", "클릭")
}
