package net.fenvinex.android.network.lastmile.common.model

import g.d.a.g_2
import java.io.Serializable

data class AgentContractTypeDto(
        @g_2(name = "code")
        val code: String?,
        @g_2(name = "name")
        val name: String?
) : Serializable
