/*
 * Defines one analytics event object. The sealed base fixes the event's first string for its
 * subclass, and the subclass fixes the type and id strings.
 */
package com.melvarel.managerapp.v3.base

import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.architecture.core.Analytics

sealed class BackClickEventBase(type: String, id: String? = null, name: String? = null, extras: Bundle? = null) : Analytics.Event("지도", type, id, name, extras) {
    @Parcelize object BackClickEvent: BackClickEventBase("뒤로", "클릭")
}
