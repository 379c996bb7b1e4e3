/*
 * Decodes a paged agent-search response in two steps: Moshi first fills the all-nullable Raw
 * envelope, then Adapter's @FromJson method turns it into FindAgentsRes. A reported error becomes
 * RemoteErrorException; otherwise every paging field must be present.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindAgentsRes(
    val agents: List<AgentDto>?,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int
) {
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "agents") val agents: List<AgentDto>? = null,
        @Json(name = "hasNext") val hasNext: Boolean? = null,
        @Json(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @Json(name = "totalItems") val totalItems: Int? = null,
        @Json(name = "totalPages") val totalPages: Int? = null
    )

    /**
     * Moshi uses this conversion only when an instance of this adapter is added to its builder.
     */
    class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): FindAgentsRes {
            // The error is thrown only when success is not true and an error object exists:
            // success=false with error=null falls through to the checks below, and success=true
            // with an error is treated as success.
            if (raw.success != true && raw.error != null) {
                throw RemoteErrorException(
                    raw.error
                )
            }

            // Any null field here throws IllegalArgumentException from requireNotNull, so even an
            // empty result needs an agents array.
            return FindAgentsRes(
                agents = requireNotNull(raw.agents),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems).toInt(),
                totalPages = requireNotNull(raw.totalPages).toInt()
            )
        }
    }
}
