package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import g.d.a.f_2
import g.d.a.g_2

internal data class SystemStatusRes(
    val systemStatuses: List<SystemStatusDto>?
) {

    internal data class Raw(
        @g_2(name = "success") val success: Boolean = false,
        @g_2(name = "systemStatuses") val systemStatuses: List<SystemStatusDto>? = null,
        @g_2(name = "error") val error: ErrorDto? = null
    )

    internal class Adapter {

        @f_2
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): SystemStatusRes {
            if (raw.success != true || raw.systemStatuses == null) throw RemoteErrorException(
                raw.error
            )
            return SystemStatusRes(raw.systemStatuses)
        }
    }

}
