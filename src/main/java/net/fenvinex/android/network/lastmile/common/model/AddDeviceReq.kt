package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2

data class AddDeviceReq(
        @g_2(name = "deviceId")
        val deviceId: String?,
        @g_2(name = "gcmRegistrationId")
        val gcmRegistrationId: String?
)
