/*
 * One name certification record from JSON: a non-null id plus nullable certName, certId and
 * dateOfBirth, Serializable as a whole.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable
import java.util.Date

data class NameCertificationDto(
        @Json(name = "id") val id: Long,
        @Json(name = "certName") val certName: String?,
        @Json(name = "certId") val certId: String?,
        @Json(name = "dateOfBirth") val dateOfBirth: Date?
) : Serializable
