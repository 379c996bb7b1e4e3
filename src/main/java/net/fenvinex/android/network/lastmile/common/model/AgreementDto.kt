package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

data class AgreementDto(
        @g_2(name = "id") val id: Long,
        @g_2(name = "title") val title: String?,
        @g_2(name = "description") val description: String?,
        @g_2(name = "version") val version: String?,
        @g_2(name = "content") val content: String?,
        @g_2(name = "certificationRequired") val certificationRequired: Boolean,
        @g_2(name = "agreementType") val agreementType: AgreementType?
) : Serializable
