/*
 * Converts the withdraw-allow-status reply, parsed by Moshi into Raw, into
 * GetMcashWithdrawAllowStatusRes through the Adapter's @FromJson method.
 */
package net.fenvinex.android.network.lastmile.manager.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

data class GetMcashWithdrawAllowStatusRes(
    val status: McashWithdrawAllowStatusDto?
) {
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "status") val status: McashWithdrawAllowStatusDto? = null
    )

    internal class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(
            raw: Raw
        ) = if (!(raw.success ?: false) && raw.error != null || raw.status == null) {
            // This is thrown for a reported failure with an error, and also whenever status is
            // missing, even on success, in which case error may be null.
            throw RemoteErrorException(error = raw.error)
        } else {
            // Status is non-null here, since a missing one threw above.
            GetMcashWithdrawAllowStatusRes(
                status = raw.status
            )
        }
    }
}
