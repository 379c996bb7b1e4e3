/*
 * Converts an agents response into GetAgentsWithOrderCountRes through the Raw wire type and the
 * Adapter. Moshi calls the Adapter once it is registered.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetAgentsWithOrderCountRes(
    val agents : List<AgentOrderCountDto>?
) {

    data class Raw(
        @Json(name = "error") val error : ErrorDto? = null,
        @Json(name = "success") val success : Boolean? = null,
        @Json(name = "agents") val agents : List<AgentOrderCountDto>? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetAgentsWithOrderCountRes {
            // The response counts as a success when success is true or no error is given. Success
            // false with an error reaches the else branch and throws.
            if (raw.success == true || raw.error == null) {
                // A success without agents also throws RemoteErrorException, carrying raw.error,
                // which is null when the error key was absent.
                if(raw.agents == null) {
                    throw RemoteErrorException(raw.error)
                }

                return GetAgentsWithOrderCountRes(
                    agents = raw.agents
                )
            } else {
                throw RemoteErrorException(raw.error)
            }
        }
    }

}
