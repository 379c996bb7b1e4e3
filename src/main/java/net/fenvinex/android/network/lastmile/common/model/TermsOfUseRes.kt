package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import g.d.a.f_2
import g.d.a.g_2

internal data class TermsOfUseRes(
    val user: UserDto?
) {

    internal data class Raw(
        @g_2(name = "success") val success: Boolean = false,
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "user") val user: UserDto? = null
    )

    internal class Adapter {

        @f_2
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): TermsOfUseRes {
            if (raw.success != true || raw.user == null) throw RemoteErrorException(raw.error)
            return TermsOfUseRes(raw.user)
        }

    }

}
