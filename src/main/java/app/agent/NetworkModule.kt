/*
 * Dagger providers that assemble the agent data API. They build a Moshi with the DataEnum factory
 * and an OkHttpClient with 30-second timeouts and an x-api-key header. A Retrofit on
 * AgentServer.url then uses both, plus one shared error handler. That handler logs the
 * connectivity state and records a fatal report when a call fails with a NETWORK-kind ApiException
 * or a timeout, then returns the throwable unchanged.
 */
package app.agent

import android.content.Context
import app.network.ApiException
import app.network.ApiException.ErrorKind
import app.network.ConnectivityLogger
import app.network.RxErrorCallAdapterFactory
import app.network.TimeoutChecker
import com.melvarel.managerapp.R
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.core.MoshiFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

@Module
class NetworkModule {
    @Provides
    fun createCommonInfraService(retrofit: Retrofit): AgentDataApi {
        return retrofit.create(AgentDataApi::class.java);
    }

    @Provides
    fun getApiKey(context: Context): String {
        return context.getString(R.string.data_api_key)
    }

    @Provides
    fun provideMoshi(): Moshi {
        return MoshiFactory.build {
            it.add(DataEnumAdapterFactory())
        }
    }

    @Provides
    fun createRetrofit(agentServer: AgentServer, @Named("agentApiClient") client: OkHttpClient, moshi: Moshi, errorHandler: RxErrorCallAdapterFactory): Retrofit {
        val builder = Retrofit.Builder()
                .baseUrl(agentServer.url)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(errorHandler)
                .client(client)
        return builder.build()
    }

    @Singleton
    @Provides
    fun createErrorHandler(context: Context): RxErrorCallAdapterFactory {
        return NetworkErrorHandler(context)
    }

    @Provides
    @Named("agentApiClient")
    fun addApiKeyInterceptor(client: OkHttpClient, apiKey: String): OkHttpClient {
        // newBuilder copies the injected client's settings, so its existing interceptors stay and
        // this one runs after them. The injected client itself is left unchanged.
        return client.newBuilder().apply {
            connectTimeout(30000, TimeUnit.MILLISECONDS)
            readTimeout(30000, TimeUnit.MILLISECONDS)
            writeTimeout(30000, TimeUnit.MILLISECONDS)
            addInterceptor(ApiKeyInterceptor(apiKey))
        }.build()
    }

    class NetworkErrorHandler(private val context: Context) : RxErrorCallAdapterFactory() {

        override fun transformThrowable(e: Throwable): Throwable {
            // The superclass mapping runs first, so the checks below see its result and not the
            // raw throwable.
            var info = super.transformThrowable(e)
            if ((info is ApiException && info.kind == ErrorKind.NETWORK) || TimeoutChecker.isTimeout(info)) {
                ConnectivityLogger.logNetworkState(context)
                Logger.recordFatal(Exception("NetworkException from <data common> module", info));
            }
            return info
        }
    }

    class ApiKeyInterceptor(private val apiKey: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder().apply {
                // header() replaces any x-api-key already on the request rather than adding a
                // second one.
                header("x-api-key", apiKey)
            }
            return chain.proceed(request.build())
        }
    }
}
