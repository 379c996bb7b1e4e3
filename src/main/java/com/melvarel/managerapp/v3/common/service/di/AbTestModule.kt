/*
 * Builds the Dagger wiring for the experiment API. The shared OkHttpClient is copied into an
 * "abtest"-named client that adds an API-key header and 30-second timeouts. provideRetrofit
 * combines that client with the singleton Moshi and error call adapter factory, and the result
 * creates ExperimentApi. Only Moshi and the call adapter factory are scoped as singletons, so the
 * named client, Retrofit and the API are built again for each injection.
 */
package com.melvarel.managerapp.v3.common.service.di

import android.content.Context
import app.agent.DateAdapter
import app.network.RxErrorCallAdapterFactory
import com.squareup.moshi.Moshi
import com.melvarel.managerapp.R
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.fenvinex.android.architecture.core.MoshiFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class AbTestModule {
    @Provides
    fun provideAbTestApi(retrofit: Retrofit): ExperimentApi = retrofit.create(ExperimentApi::class.java)

    @Provides
    @Named("abtest")
    fun provideOkHttpClient(okHttpClient: OkHttpClient, context: Context): OkHttpClient {
        // newBuilder shares the injected client's connection pool and existing interceptors but
        // leaves that client unchanged, so the key header is added only to this copy.
        return okHttpClient.newBuilder().apply {
            addInterceptor(ApiKeyInterceptor(context.getString(R.string.abtest_api_key)))
            // TIME_OUT is 30_000 ms, so connect, read and write can each wait up to 30 seconds.
            connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
        }.build()
    }

    @Provides
    fun provideRetrofit(
        @Named("abtest") okHttpClient: OkHttpClient,
        moshi: Moshi,
        errorHandlingCallAdapterFactory: RxErrorCallAdapterFactory
    ): Retrofit {
        return Retrofit.Builder().apply {
            baseUrl("https://abtestplatform.example/")
            addConverterFactory(MoshiConverterFactory.create(moshi))
            addCallAdapterFactory(errorHandlingCallAdapterFactory)
            client(okHttpClient)
        }.build()
    }

    @Provides
    @Singleton
    fun provideErrorHandlingCallAdapterFactory(): RxErrorCallAdapterFactory = RxErrorCallAdapterFactory()

    @Singleton
    @Provides
    fun provideMoshi(): Moshi {
        return MoshiFactory.build(DateAdapter())
    }

    companion object {
        private const val TIME_OUT = 30_000L
    }
}
