/*
 * Retrofit calls for the token endpoint: grant_type travels in the query string, the credentials
 * as form fields.
 */
package app.network.api

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.GetTokenRes
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** OAuth token endpoint used by [TokenRepository]. */
interface TokenApi {
    @FormUrlEncoded
    @POST("oauth/token?grant_type=password")
    fun getToken(@Field("username") username: String, @Field("password") password: String): Single<GetTokenRes>

    /**
     * Same endpoint and response type as the password grant; only the refresh token is sent.
     */
    @FormUrlEncoded
    @POST("oauth/token?grant_type=refresh_token")
    fun refreshToken(@Field("refresh_token") refreshToken: String): Single<GetTokenRes>
}
