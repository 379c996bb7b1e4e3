/*
 * Sets the configured key as the Authorization header on each outgoing request before passing it
 * on down the OkHttp chain.
 */
package com.melvarel.managerapp.v3.common.service.di

import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(
    private val apiKey: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .addHeader("Authorization", apiKey)
            .build()

        return chain.proceed(request)
    }
}
