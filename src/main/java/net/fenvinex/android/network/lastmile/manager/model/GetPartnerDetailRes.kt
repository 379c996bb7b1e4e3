/*
 * Converts the partner-detail answer into GetPartnerDetailRes through the Adapter's @FromJson
 * method, or throws RemoteErrorException. Moshi reads the body into the all-optional Raw first.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import app.network.api.RemoteErrorException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.PartnerDto

data class GetPartnerDetailRes(
    val partner: PartnerDto?
) {
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "partner") val partner: PartnerDto? = null
    )

    class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): GetPartnerDetailRes {
            // A result also needs a partner object: success=true with no partner goes to the throw
            // branch, and the error passed on there may then be null.
            if ((raw.success == true || raw.error == null) && raw.partner != null) {
                val partner = raw.partner

                return GetPartnerDetailRes(
                    partner
                )
            } else {
                throw RemoteErrorException(raw.error)
            }
        }
    }
}
