/*
 * Moshi request body pairing recCert with certNum, both nullable strings.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class UpdateCertificationReq(
    @Json(name = "recCert")
    val recCert: String?,

    @Json(name = "certNum")
    val certNum: String?
)
