/*
 * Builds the second manager Retrofit by passing an Environment, the shared OkHttpClient, the Moshi
 * and the RxErrorCallAdapterFactory to ManagerInfraModule.provideManagerAuthedRetrofit. Unlike
 * ManagerRetrofitFactory, it takes no TokenRefreshInterceptor. NetworkComponentImpl caches it and
 * uses it only for AuthApi, so it is first built when getPartnerServiceWithoutAuth is called.
 * get() resolves the four providers in order, and the proxy rejects a null Retrofit.
 */
package lastmile.manager.infra;

import app.network.RxErrorCallAdapterFactory;
import app.network.api.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class StoreRetrofitFactory implements Factory<Retrofit> {
    private final ManagerInfraModule module;
    private final Provider<Environment> clientConfigProvider;
    /**
     * This provider supplies the OkHttpClient, which NetworkComponentImpl takes from the network
     * component's retrofit() accessor, the same client the other Retrofit uses.
     */
    private final Provider<OkHttpClient> retrofitConverterProvider;
    private final Provider<Moshi> converterFactoryProvider;
    private final Provider<RxErrorCallAdapterFactory> apiClientProvider;

    public StoreRetrofitFactory(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<OkHttpClient> retrofitConverterProvider, Provider<Moshi> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        this.module = module;
        this.clientConfigProvider = clientConfigProvider;
        this.retrofitConverterProvider = retrofitConverterProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public Retrofit get() {
        return proxyProvideStoreRetrofit(module, clientConfigProvider.get(), retrofitConverterProvider.get(), converterFactoryProvider.get(), apiClientProvider.get());
    }

    public static StoreRetrofitFactory create(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<OkHttpClient> retrofitConverterProvider, Provider<Moshi> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        return new StoreRetrofitFactory(module, clientConfigProvider, retrofitConverterProvider, converterFactoryProvider, apiClientProvider);
    }

    /**
     * Arguments are passed by position as Environment, OkHttpClient, Moshi and call adapter
     * factory. Callers that already hold those values can call this directly without building a
     * factory.
     */
    public static Retrofit proxyProvideStoreRetrofit(ManagerInfraModule instance, Environment clientConfig, OkHttpClient retrofitConverter, Moshi converterFactory, RxErrorCallAdapterFactory apiClient) {
        return Preconditions.checkNotNull(instance.provideManagerAuthedRetrofit(clientConfig, retrofitConverter, converterFactory, apiClient),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
