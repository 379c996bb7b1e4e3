/*
 * Moshi record of an agreement id, version and agree flag; unlike neighbouring models, it is not
 * Serializable.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class AgreementIdWithVersionDto(
        @Json(name = "agreementId") val agreementId: Long,
        @Json(name = "version") val version: String?,
        @Json(name = "agree") val agree: Boolean
)
