package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable
import java.util.Date

data class AgreementContentDto(
        @g_2(name = "date") val date: Date?,
        @g_2(name = "version") val version: String?,
        @g_2(name = "contents") val content: String?
) : Serializable
