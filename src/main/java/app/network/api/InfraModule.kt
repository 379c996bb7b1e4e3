/*
 * Wires the common network stack. It builds an OkHttpClient with version and header interceptors
 * and 10 s timeouts, and a Moshi configured by ModelAdapterInstaller. It also builds an
 * error-handling call adapter that seeds a RemoteClock from response Date headers, and two
 * Retrofit instances on the environment's base URL: one whose client also runs
 * TokenRefreshInterceptor and one using the client as given. The methods keep no state, so the
 * caller must build the client, Moshi and error handler before the Retrofit that needs them.
 */
package app.network.api

import android.content.Context
import app.network.RemoteClock
import app.network.RxErrorCallAdapterFactory
import com.squareup.moshi.Moshi
import net.fenvinex.android.architecture.core.DeviceInfoUtils
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.core.MoshiFactory
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Returns the signature from DeviceInfoUtils unchanged; when it is null a fatal exception is
 * recorded, but null is still returned and flows into HeaderInterceptor as the device key.
 */
private fun InfraModule.getAppSignature(context: Context) = DeviceInfoUtils.getAppSignature(context).also { signature ->
    signature ?: Logger.recordFatal(Exception("Signature not found"))
}

internal class InfraModule {

    fun provideAgreementService(retrofit: Retrofit): AgreementsApi {
        val service = retrofit.create(AgreementsApi::class.java)
        return service
    }

    fun provideAgreementRepository(sessionHolder: SessionHolder, tokenRepository: TokenRepository): TokenRefreshInterceptor {
        return TokenRefreshInterceptor(sessionHolder, tokenRepository)
    }

    fun provideBankService(retrofit: Retrofit): BankApi {
        val service = retrofit.create(BankApi::class.java)
        return service
    }

    fun provideRetrofit(
        environment: Environment,
        interceptor: TokenRefreshInterceptor,
        client: OkHttpClient,
        moshi: Moshi,
        errorHandler: RxErrorCallAdapterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(environment.baseUrl)
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.addCallAdapterFactory(errorHandler)
        val clientBuilder = client.newBuilder()
        // newBuilder works on a copy, so the token interceptor is added only to this Retrofit's
        // client and the passed-in client is left without it.
        clientBuilder.addInterceptor(interceptor)
        builder.client(clientBuilder.build())
        val retrofit = builder.build()
        return retrofit
    }

    fun getConverterFactory(builder: MoshiFactory.Builder): Moshi {
        return builder.build()
    }

    fun createConverterBuilder(): MoshiFactory.Builder {
        return MoshiFactory.Builder(configurer = ModelAdapterInstaller)
    }

    fun provideErrorHandler(context: Context, remoteClock: RemoteClock, debug: Boolean): RxErrorCallAdapterFactory {
        // A fresh TimeDiffSeeder is made per call, and its seed method is passed as the seeder
        // callback to the superclass constructor, writing into the RemoteClock given here.
        return NetworkErrorHandler(context, remoteClock, debug, TimeDiffSeeder(remoteClock, debug)::seed)
    }

    fun configureHttpClient(context: Context, client: OkHttpClient, buildNumber: String, buildName: String, versionCode: Int): OkHttpClient {
        val builder = client.newBuilder()
        // OkHttp runs application interceptors in the order added, so the version interceptor sees
        // each request before HeaderInterceptor.
        builder.addInterceptor(AppVersionInterceptor(buildName, versionCode))
        val packageName = context.packageName
        val deviceKey = getAppSignature(context)
        builder.addInterceptor(HeaderInterceptor("android", packageName, buildNumber, deviceKey))
        // 10 second timeouts
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
        return builder.build()
    }

    fun provideAuthedRetrofit(
        environment: Environment,
        client: OkHttpClient,
        moshi: Moshi,
        errorHandler: RxErrorCallAdapterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(environment.baseUrl)
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.addCallAdapterFactory(errorHandler)
        // The client is used unchanged, so unlike provideRetrofit no TokenRefreshInterceptor is
        // added here.
        builder.client(client)
        val retrofit = builder.build()
        return retrofit
    }

    fun providePushService(retrofit: Retrofit): DeviceApi {
        val service = retrofit.create(DeviceApi::class.java)
        return service
    }

    fun provideSessionStore(): RemoteClock {
        return RemoteClock()
    }

    fun provideSystemStatusService(retrofit: Retrofit): SystemStatusApi {
        val service = retrofit.create(SystemStatusApi::class.java)
        return service
    }

    fun provideServiceFactory(retrofit: Retrofit): TokenRepository {
        return TokenRepository(retrofit)
    }
}

// Seeds the remote clock from the "date" header of each response
private class TimeDiffSeeder(private val store: RemoteClock, private val debug: Boolean) {
    private val dateFormat: SimpleDateFormat
    init {
        // Matches the HTTP date form: a three-letter day, day of month, three-letter month,
        // four-digit year and HH:mm:ss, then GMT. Locale.US keeps day and month names in English
        // whatever the device locale.
        this.dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
    }
    private fun parseDate(dateStr: String): Date {
        // SimpleDateFormat keeps mutable parse state, so calls from different response threads are
        // serialized on it.
        synchronized(this.dateFormat) {
            return this.dateFormat.parse(dateStr)
        }
    }

    fun seed(response: Response<*>) {
        try {
            // OkHttp's toMultimap lowercases header names, so this lookup matches a Date header
            // written in any case.
            val dateHeaders = response.headers().toMultimap().get("date")
            if (dateHeaders == null) {
                throw IllegalArgumentException("Required value was null.".toString())
            }
            // Only the first Date value is used. An empty list makes first() throw, and the catch
            // below logs that the same way as a missing header or a parse failure.
            val dateStr = (dateHeaders as List<*>).first() as String
            this.store.updateTime(parseDate(dateStr))
        } catch (e: Exception) {
            val tag: String
            val message: String
            if (this.debug) {
                tag = "TimeDiffSeeder"
                message = "Failed to instantiate date str."
                Logger.warn(tag, message, e)
                return
            }
            tag = "TimeDiffSeeder"

            Logger.log(tag, "Failed to instantiate date str. ${e.message}")
        }

    }
}
