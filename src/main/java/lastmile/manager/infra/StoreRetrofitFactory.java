package lastmile.manager.infra;

import app.network.RxErrorCallAdapterFactory;
import app.network.api.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import n.z;

import q.u;

public final class StoreRetrofitFactory implements Factory<u> {
    private final ManagerInfraModule module;
    private final Provider<Environment> clientConfigProvider;
    private final Provider<z> retrofitConverterProvider;
    private final Provider<g.d.a.u> converterFactoryProvider;
    private final Provider<RxErrorCallAdapterFactory> apiClientProvider;

    public StoreRetrofitFactory(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<z> retrofitConverterProvider, Provider<g.d.a.u> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        this.module = module;
        this.clientConfigProvider = clientConfigProvider;
        this.retrofitConverterProvider = retrofitConverterProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public u get() {
        return proxyProvideStoreRetrofit(module, clientConfigProvider.get(), retrofitConverterProvider.get(), converterFactoryProvider.get(), apiClientProvider.get());
    }

    public static StoreRetrofitFactory create(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<z> retrofitConverterProvider, Provider<g.d.a.u> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        return new StoreRetrofitFactory(module, clientConfigProvider, retrofitConverterProvider, converterFactoryProvider, apiClientProvider);
    }

    public static u proxyProvideStoreRetrofit(ManagerInfraModule instance, Environment clientConfig, z retrofitConverter, g.d.a.u converterFactory, RxErrorCallAdapterFactory apiClient) {
        return Preconditions.checkNotNull(instance.provideManagerAuthedRetrofit(clientConfig, retrofitConverter, converterFactory, apiClient),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
