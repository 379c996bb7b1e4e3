/*
 * Moshi reads the response into Raw, then the Adapter's @FromJson method returns the certId or
 * throws, so callers never see a failed result.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class UpdateCertificationRes(
    val certId: String?
) {
    data class Raw(
        @Json(name = "error")
        val error: ErrorDto? = null,

        @Json(name = "success")
        val success: Boolean? = null,

        @Json(name = "certId")
        val certId: String? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): UpdateCertificationRes {
            // Passes when success is true or error is absent, provided certId is present;
            // otherwise the exception gets raw.error, possibly null.
            if ((raw.success == true || raw.error == null) && raw.certId != null) {
                return UpdateCertificationRes(raw.certId)
            }

            throw RemoteErrorException(raw.error)
        }
    }
}
