/*
 * Agent record that Moshi reads from JSON under the listed names; it is Serializable, and id is
 * its one non-nullable field.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class AssignedAgentDto(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String?,
        @Json(name = "agentNumber") val agentNumber: String?,
        @Json(name = "partnerId") val partnerId: Long?,
        @Json(name = "contact") val contact: ContactDto?
) : Serializable
