/*
 * Serializable Moshi model holding a requested pickup time, its creation time and the applicant
 * type, each nullable.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class OrderPickupAdjustmentDto(
	@Json(name = "requestedPickupAt")
	val requestedPickupAt: Date?,
	@Json(name = "createdAt")
	val createdAt: Date?,
	@Json(name = "applicantType")
	val applicantType: PickupAdjustmentApplicantTypeDto?
) : Serializable
