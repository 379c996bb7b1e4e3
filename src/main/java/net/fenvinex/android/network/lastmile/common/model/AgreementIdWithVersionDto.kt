package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2

data class AgreementIdWithVersionDto(
        @g_2(name = "agreementId") val agreementId: Long,
        @g_2(name = "version") val version: String?,
        @g_2(name = "agree") val agree: Boolean
)
