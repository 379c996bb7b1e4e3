/*
 * Gets tokens from TokenApi and turns each response into a Token2 with a locally computed expiry.
 * getValidToken calls the refresh endpoint only when forced or when five minutes or less remain;
 * otherwise it returns the given token itself.
 */
package app.network.api

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.GetTokenRes
import retrofit2.Retrofit
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class TokenRepository(retrofit: Retrofit) {

    private val internalService: TokenApi

    init {
        this.internalService = retrofit.create(TokenApi::class.java)
    }

    fun requestToken(username: String, password: String): Single<Token2> {
        return internalService.getToken(username, password).map(::createToken)
    }

    fun getValidToken(token: Token2, forceRefresh: Boolean = false): Single<Token2> {
        if (forceRefresh || isExpiringSoon(token)) {
            return internalService.refreshToken(token.refreshToken).map(::createToken)
        } else {
            return Single.just(token)
        }
    }

    private fun isExpiringSoon(token: Token2): Boolean {
        val now = Date()
        // An expiry in the past gives a negative gap and counts as expiring. For example, 4
        // minutes left is 240000 ms, which is within the 300000 ms gap.
        return (token.accessTokenExpireAt.time - now.time) <= EXPIRATION_GAP
    }

    private fun createToken(res: GetTokenRes): Token2 {
        // Prefixing the token type gives the full header value, so type "Bearer" and token "abc"
        // give "Bearer abc".
        val accessToken = res.tokenType + " " + res.accessToken
        val refreshToken = res.refreshToken
        val now = GregorianCalendar.getInstance()
        // The expiry is device time at mapping plus expiresIn seconds, not issuedAt, so 3600 gives
        // one hour from now.
        now.add(Calendar.SECOND, res.expiresIn)
        val expireAt = now.time
        val issuedAt = res.issuedAt
        return Token2(accessToken, expireAt, refreshToken, issuedAt)
    }

    companion object {
        private const val EXPIRATION_GAP = 1000L * 60 * 5
    }
}
