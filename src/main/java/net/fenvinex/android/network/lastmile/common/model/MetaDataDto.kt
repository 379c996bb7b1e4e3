/*
 * Server metadata: the minimum agent app version, a required string.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class MetaDataDto(
        @Json(name = "agentAppMinVersion") val agentAppMinVersion: String
) : Serializable
