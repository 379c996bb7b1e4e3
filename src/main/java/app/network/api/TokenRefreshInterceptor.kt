/*
 * Adds an Authorization header to each outgoing request, refreshing the stored session first when
 * its access token is about to expire.
 */
package app.network.api

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class TokenRefreshInterceptor(private val tokenStore: SessionHolder, private val tokenRepository: TokenRepository) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        if (request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        val currentToken = tokenStore.session
        // blockingGet holds this thread until any refresh finishes, and a refresh error is thrown
        // out of intercept. A token that needed no refresh comes back as the same instance, which
        // the !== check below relies on.
        val updatedToken = tokenRepository.getValidToken(currentToken).blockingGet()
        // only store the token when a new instance was fetched
        if (updatedToken !== currentToken) {
            tokenStore.setSession(updatedToken)
        }

        val request2: Request = chain.request().newBuilder()
                .header("Authorization", updatedToken.accessToken).build()

        return chain.proceed(request2)
    }
}
