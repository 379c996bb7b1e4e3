/*
 * Holds the access and refresh tokens with the access expiry and issue time; toString labels it
 * Token.
 */
package app.network.api

import java.util.Date

data class Token2(
        val accessToken: String,
        val accessTokenExpireAt: Date,
        val refreshToken: String,
        val issuedAt: Date
) {
    override fun toString(): String {
        return "Token(accessToken=$accessToken, accessTokenExpireAt=$accessTokenExpireAt, refreshToken=$refreshToken, issuedAt=$issuedAt)"
    }

}
