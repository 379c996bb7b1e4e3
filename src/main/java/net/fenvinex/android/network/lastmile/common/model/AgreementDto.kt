/*
 * Serializable Moshi record describing one agreement: id, text fields, whether certification is
 * required, and its AgreementType.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Unlike AgreementContentDto, this class reads the text from the singular JSON key content.
 */
data class AgreementDto(
        @Json(name = "id") val id: Long,
        @Json(name = "title") val title: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "version") val version: String?,
        @Json(name = "content") val content: String?,
        @Json(name = "certificationRequired") val certificationRequired: Boolean,
        @Json(name = "agreementType") val agreementType: AgreementType?
) : Serializable
