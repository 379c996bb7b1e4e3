package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import g.d.a.f_2
import g.d.a.g_2

internal class UnitRes {

    internal data class Raw(
        @g_2(name = "success") val success: Boolean? = null,
        @g_2(name = "error") val error: ErrorDto? = null
    )

    internal class Adapter {

        @f_2
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): UnitRes {
            if (raw.success == false || raw.error != null) throw RemoteErrorException(raw.error)
            return UnitRes()
        }

    }

}
