/*
 * Holds an access and refresh token pair with the access token's expiry and an issue time; it is
 * Serializable.
 */
package com.melvarel.managerapp.v3.common.model

import java.io.Serializable
import java.util.Date

data class Token(
    val accessToken: String,
    val accessTokenExpireAt: Date,
    val refreshToken: String,
    val issuedAt: Date
) : Serializable
