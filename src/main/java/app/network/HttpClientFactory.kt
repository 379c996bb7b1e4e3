/*
 * Produces OkHttp clients in two ways. withDefaultHeaders derives a client from an existing one,
 * turns off automatic retry on connection failure, and adds three application interceptors in this
 * order: ConnectionCloseInterceptor, AcceptLanguageInterceptor with the default locale, and
 * UserAgentInterceptor given UserAgentProvider.getAppInfo. createHttpClient builds a new client
 * that logs traffic through Logger under the tag OkHttp at BODY or BASIC level. When asked, it
 * also adds Stetho as a network interceptor.
 */
package app.network

import android.content.Context
import com.facebook.stetho.okhttp3.StethoInterceptor
import net.fenvinex.android.architecture.core.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Locale

class HttpClientFactory {
    companion object

    fun withDefaultHeaders(context: Context, httpClient: OkHttpClient): OkHttpClient {
        // newBuilder keeps the source client's settings and interceptors, so those run before the
        // three added here.
        return httpClient.newBuilder()
            .retryOnConnectionFailure(false)
            .addInterceptor(ConnectionCloseInterceptor())
            .addInterceptor(AcceptLanguageInterceptor(Locale.getDefault()))
            .addInterceptor(UserAgentInterceptor(UserAgentProvider.getAppInfo(context)))
            .build()
    }

    fun createHttpClient(stetho: Boolean, logHttpBody: Boolean): OkHttpClient {
        val holder = ClientHolder()

        val httpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor(HttpLogger()).also {
                it.setLevel(
                    if (logHttpBody) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
                )
            })

        if (stetho) {
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        return httpClientBuilder.build().also {
            holder.onClientCreated(it)
        }
    }

    class ConnectionCloseInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // header() replaces any Connection value already on the request rather than adding a
            // second one.
            return chain.request().newBuilder()
                .header("Connection", "close")
                .let { chain.proceed(it.build()) }
        }
    }

    class HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Logger.debug("OkHttp", message)
        }
    }

    class ClientHolder {
        fun onClientCreated(httpClient: OkHttpClient) {}
    }
}
