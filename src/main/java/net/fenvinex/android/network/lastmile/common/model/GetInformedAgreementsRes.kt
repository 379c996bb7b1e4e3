/*
 * Moshi reads the informed-agreements reply into Raw, where every field defaults to null, and
 * Adapter's @FromJson method turns that into this type or throws.
 */
package net.fenvinex.android.network.lastmile.common.model

import app.network.api.RemoteErrorException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

data class GetInformedAgreementsRes(
    val agreements: List<InformedAgreementDto>
) {
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "agreements") val agreements: List<InformedAgreementDto>? = null
    )

    class Adapter {
        @FromJson
        @Throws(RemoteErrorException::class)
        fun fromJson(raw: Raw): GetInformedAgreementsRes {
            // Only success false or a present error object throws; a missing success flag counts
            // as success.
            if (raw.success == false || raw.error != null) throw RemoteErrorException(raw.error)
            return GetInformedAgreementsRes(requireNotNull(raw.agreements))
        }
    }
}
