package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2

import java.io.Serializable
import java.util.Date

data class NameCertificationDto(
        @g_2(name = "id") val id: Long,
        @g_2(name = "certName") val certName: String?,
        @g_2(name = "certId") val certId: String?,
        @g_2(name = "dateOfBirth") val dateOfBirth: Date?
) : Serializable
