/*
 * Builds the manager Retrofit by passing an Environment, the TokenRefreshInterceptor, the shared
 * OkHttpClient, the Moshi and the RxErrorCallAdapterFactory to
 * ManagerInfraModule.provideManagerRetrofit. Its inputs match StoreRetrofitFactory's except for
 * the added TokenRefreshInterceptor. In NetworkComponentImpl it is cached with DoubleCheck and
 * backs OrderApi, PartnerApi, PaymentApi and ManagerApi, so those four share one Retrofit and
 * whatever it was configured with.
 */
package lastmile.manager.infra;

import app.network.RxErrorCallAdapterFactory;
import app.network.api.Environment;
import app.network.api.TokenRefreshInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ManagerRetrofitFactory implements Factory<Retrofit> {
    private final ManagerInfraModule module;
    private final Provider<Environment> clientConfigProvider;
    private final Provider<TokenRefreshInterceptor> managerServiceProvider;
    private final Provider<OkHttpClient> interceptorProvider;
    private final Provider<Moshi> converterFactoryProvider;
    private final Provider<RxErrorCallAdapterFactory> apiClientProvider;

    public ManagerRetrofitFactory(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<TokenRefreshInterceptor> managerServiceProvider, Provider<OkHttpClient> interceptorProvider, Provider<Moshi> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        this.module = module;
        this.clientConfigProvider = clientConfigProvider;
        this.managerServiceProvider = managerServiceProvider;
        this.interceptorProvider = interceptorProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public Retrofit get() {
        // All five providers are resolved in order on each get(). In NetworkComponentImpl, the
        // interceptor and OkHttpClient providers read straight from the network component, so
        // whether they hand back the same objects depends on that component.
        return proxyProvideManagerRetrofit(module, clientConfigProvider.get(), managerServiceProvider.get(), interceptorProvider.get(), converterFactoryProvider.get(), apiClientProvider.get());
    }

    public static ManagerRetrofitFactory create(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<TokenRefreshInterceptor> managerServiceProvider, Provider<OkHttpClient> interceptorProvider, Provider<Moshi> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        return new ManagerRetrofitFactory(module, clientConfigProvider, managerServiceProvider, interceptorProvider, converterFactoryProvider, apiClientProvider);
    }

    /**
     * Arguments are matched by position: the OkHttpClient arrives as interceptor and the
     * TokenRefreshInterceptor as managerService. Keep this order in step with
     * provideManagerRetrofit.
     */
    public static Retrofit proxyProvideManagerRetrofit(ManagerInfraModule instance, Environment clientConfig, TokenRefreshInterceptor managerService, OkHttpClient interceptor, Moshi converterFactory, RxErrorCallAdapterFactory apiClient) {
        return Preconditions.checkNotNull(instance.provideManagerRetrofit(clientConfig, managerService, interceptor, converterFactory, apiClient),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
