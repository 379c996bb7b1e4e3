/*
 * Holds the signed-in user's session data as a Serializable value that Moshi maps from JSON keys
 * matching each field name. Only partnerLocation and userPhoneNumber may be null.
 * mainFeatureGranted derives access from the account's pending password and agreement obligations.
 */
package com.melvarel.managerapp.v3.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.AgreementDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus

data class Account(
    @Json(name = "token")
    val token: Token,
    @Json(name = "userId")
    val userId: Long,
    @Json(name = "userName")
    val userName: String,
    @Json(name = "type")
    val type: AccountType,
    @Json(name = "partnerId")
    val partnerId: Long,
    @Json(name = "partnerName")
    val partnerName: String,
    @Json(name = "partnerLocation")
    val partnerLocation: LatLngDto?,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "userPhoneNumber")
    val userPhoneNumber: String?,
    @Json(name = "passwordRenewalStatus")
    val passwordRenewalStatus: PasswordRenewalStatus,
    @Json(name = "requiredAgreements")
    val requiredAgreements: List<AgreementDto>
) : Serializable {
    /**
     * True only when no password renewal is needed and the required agreement list is empty; for
     * example, a single pending agreement makes it false.
     */
    val mainFeatureGranted: Boolean
        get() = passwordRenewalStatus == PasswordRenewalStatus.UNNECESSARY && requiredAgreements.isEmpty()
}
