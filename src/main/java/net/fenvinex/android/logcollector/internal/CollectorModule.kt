/*
 * Builds the collector's storage and networking objects: the database and its two DAOs, a Moshi
 * instance, an OkHttp client with fixed timeouts, and a Retrofit instance that yields the
 * CollectorService. The providers feed one another, so the Moshi and client must exist before
 * provideRetrofit, the Retrofit before provideCollectorApi, and the database before either DAO
 * provider.
 */
package net.fenvinex.android.logcollector.internal

import android.content.Context

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import app.environment.ServerEnvironment

import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase
import net.fenvinex.android.logcollector.internal.persist.LogEntityDao
import net.fenvinex.android.logcollector.internal.persist.MetaLogEntityDao

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal class CollectorModule {

    fun provideCollectorApi(retrofit: Retrofit): CollectorService {
        return retrofit.create(CollectorService::class.java)
    }

    fun provideDatabase(
        context: Context,
        serverEnvironment: ServerEnvironment
    ): CollectorDatabase {
        return CollectorDatabase.create(context, serverEnvironment)
    }

    fun provideEventDao(db: CollectorDatabase): LogEntityDao {
        return db.logEntityDao()
    }

    fun provideMetaDao(db: CollectorDatabase): MetaLogEntityDao {
        return db.metaLogEntityDao()
    }

    /**
     * Moshi consults adapters in the order they are added, so AppStateAdapter and the Date adapter
     * take priority over the reflective Kotlin factory; nullSafe lets a null Date pass through as
     * JSON null.
     */
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(AppStateAdapter())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * newBuilder derives a copy that keeps the given client's other settings and leaves that
     * client unchanged; only the connect, read and write timeouts become 30 000 ms each.
     */
    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder().apply {
            connectTimeout(30_000L, TimeUnit.MILLISECONDS)
            readTimeout(30_000L, TimeUnit.MILLISECONDS)
            writeTimeout(30_000L, TimeUnit.MILLISECONDS)
        }.build()
    }

    fun provideRetrofit(
        serverEnvironment: ServerEnvironment,
        client: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // Retrofit uses the first converter that accepts a type, so the scalars converter comes
        // before Moshi to keep String and primitive bodies raw instead of JSON-encoded.
        return Retrofit.Builder()
            .baseUrl(serverEnvironment.getUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    companion object
}
