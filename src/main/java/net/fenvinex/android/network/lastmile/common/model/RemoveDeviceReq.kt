package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2 as Json

internal data class RemoveDeviceReq(@Json(name = "deviceId") val deviceId: String?)
