/*
 * Raw takes the login-agreements reply with every field optional, and Adapter's @FromJson method
 * keeps only a reply that succeeded and carries its list.
 */
package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

data class GetLoginAgreementsRes(
    val agreements: List<AgreementDto>
) {
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "agreements") val agreements: List<AgreementDto>? = null
    )

    class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): GetLoginAgreementsRes {
            // A failed reply throws RemoteErrorException carrying its error; a successful reply
            // that lacks agreements fails requireNotNull with IllegalArgumentException.
            if (raw.success == false || raw.error != null) throw RemoteErrorException(raw.error)
            return GetLoginAgreementsRes(requireNotNull(raw.agreements))
        }
    }
}
