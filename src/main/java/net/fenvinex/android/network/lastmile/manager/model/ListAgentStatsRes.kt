/*
 * Turns an agent statistics page response into a result with no null fields: Moshi first parses
 * the body into Raw, then Adapter.fromJson either throws the server's error or checks that each
 * page field is present.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.AgentStatsDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class ListAgentStatsRes(
    var agentStats: List<AgentStatsDto>,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int,
) {
    /**
     * Every field defaults to null, so a body holding only error and success still parses.
     */
    data class Raw(
        @Json(name = "error")
        val error: ErrorDto? = null,
        @Json(name = "success")
        val success: Boolean? = null,
        @Json(name = "agentStats")
        val agentStats: List<AgentStatsDto>? = null,
        @Json(name = "hasNext")
        val hasNext: Boolean? = null,
        @Json(name = "hasPrevious")
        val hasPrevious: Boolean? = null,
        @Json(name = "totalItems")
        val totalItems: Int? = null,
        @Json(name = "totalPages")
        val totalPages: Int? = null
    )
    class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): ListAgentStatsRes {
            // Throws only when success is not true and an error is present; a body of just
            // {"success":false} passes this check and then fails at the first requireNotNull with
            // IllegalArgumentException.
            if (raw.success != true && raw.error != null) throw RemoteErrorException(raw.error)
            return ListAgentStatsRes(
                agentStats = requireNotNull(raw.agentStats),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems),
                totalPages = requireNotNull(raw.totalPages)
            )
        }
    }
}
