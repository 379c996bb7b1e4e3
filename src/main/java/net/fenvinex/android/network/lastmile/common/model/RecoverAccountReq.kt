/*
 * JSON request body for account recovery carrying username, recCert and certNum, each nullable.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class RecoverAccountReq(
    @Json(name = "username") val username: String?,
    @Json(name = "recCert") val recCert: String?,
    @Json(name = "certNum") val certNum: String?
)
