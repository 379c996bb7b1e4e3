/*
 * Operator record: partner and user are required, contact is optional, and operatorNumber has a
 * default of null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class OperatorDto(
        @Json(name = "partner") val partner: PartnerDto,
        @Json(name = "user") val user: UserDto,
        @Json(name = "contact") val contact: ContactDto?,
        @Json(name = "operatorNumber") val operatorNumber: String? = null
) : Serializable
