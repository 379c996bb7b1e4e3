/*
 * Holds one agreement as Moshi reads it from JSON, with each field mapped by name. Being
 * Serializable, serializing it also needs each AgreementContentDto in its list to be serializable.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class InformedAgreementDto(
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "certificationRequired") val certificationRequired: Boolean,
    @Json(name = "historyRequired") val historyRequired: Boolean,
    @Json(name = "agreed") val agreed: Boolean,
    @Json(name = "agreementType") val agreementType: AgreementType,
    @Json(name = "agreementContents") val agreementContents: List<AgreementContentDto>
) : Serializable
