/*
 * Maps the Raw envelope Moshi parses into SystemStatusRes through the Adapter's @FromJson method.
 * It throws RemoteErrorException unless success is true and a status list is present.
 */
package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

data class SystemStatusRes(
    val systemStatuses: List<SystemStatusDto>?
) {

    internal data class Raw(
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "systemStatuses") val systemStatuses: List<SystemStatusDto>? = null,
        @Json(name = "error") val error: ErrorDto? = null
    )

    internal class Adapter {

        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): SystemStatusRes {
            // An absent success flag reads as false, so statuses alone still throw; an empty list
            // passes.
            if (raw.success != true || raw.systemStatuses == null) throw RemoteErrorException(
                raw.error
            )
            return SystemStatusRes(raw.systemStatuses)
        }
    }

}
