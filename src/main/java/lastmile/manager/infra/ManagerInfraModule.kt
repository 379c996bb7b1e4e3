/*
 * Builds the manager module's network pieces: a Moshi whose builder has ManagerAdapterInstaller
 * chained on, and two Retrofit instances on the environment's base URL. The two Retrofits differ
 * only in whether the client also runs TokenRefreshInterceptor. The five manager service
 * interfaces are created from whichever Retrofit the caller passes. configureManagerAdapters must
 * be applied before getManagerConverterFactory builds, or the manager adapters are absent from the
 * Moshi.
 */
package lastmile.manager.infra

import app.network.RxErrorCallAdapterFactory
import app.network.api.Environment
import app.network.api.TokenRefreshInterceptor
import com.squareup.moshi.Moshi
import net.fenvinex.android.architecture.core.MoshiFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class ManagerInfraModule {

    fun provideManagerRetrofit(environment: Environment, interceptor: TokenRefreshInterceptor, client: OkHttpClient, moshi: Moshi, errorHandler: RxErrorCallAdapterFactory): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(environment.baseUrl)
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.addCallAdapterFactory(errorHandler)
        val clientBuilder = client.newBuilder()
        // Added to a copy from newBuilder, so the shared client passed in keeps no token
        // interceptor.
        clientBuilder.addInterceptor(interceptor)
        builder.client(clientBuilder.build())
        val retrofit = builder.build()
        return retrofit
    }

    fun getManagerConverterFactory(builder: MoshiFactory.Builder): Moshi {
        return builder.build()
    }

    fun configureManagerAdapters(builder: MoshiFactory.Builder): MoshiFactory.Builder {
        // Chained onto the incoming builder, which is returned for the later build step.
        return builder.chainConfigurer(ManagerAdapterInstaller)
    }

    fun provideManagerAuthedRetrofit(environment: Environment, client: OkHttpClient, moshi: Moshi, errorHandler: RxErrorCallAdapterFactory): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(environment.baseUrl)
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.addCallAdapterFactory(errorHandler)
        // No interceptor is added; requests use the passed client exactly as configured.
        builder.client(client)
        val retrofit = builder.build()
        return retrofit
    }

    fun provideOrderService(retrofit: Retrofit): OrderApi {
        val service = retrofit.create(OrderApi::class.java)
        return service
    }

    fun providePartnerService(retrofit: Retrofit): PartnerApi {
        val service = retrofit.create(PartnerApi::class.java)
        return service
    }

    fun providePartnerServiceWithoutAuth(retrofit: Retrofit): AuthApi {
        val service = retrofit.create(AuthApi::class.java)
        return service
    }

    fun providePaymentService(retrofit: Retrofit): PaymentApi {
        val service = retrofit.create(PaymentApi::class.java)
        return service
    }

    fun provideExtraService(retrofit: Retrofit): ManagerApi {
        val service = retrofit.create(ManagerApi::class.java)
        return service
    }
}
