/*
 * Request body naming the partner whose weather extra-charge policy is fetched.
 */
package net.fenvinex.android.network.lastmile.manager.model

import com.squareup.moshi.Json

data class GetWeatherExtraChargePolicyReq(
    @Json(name = "partnerId") val partnerId: Long
)
