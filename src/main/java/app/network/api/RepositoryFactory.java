package app.network.api;

import app.network.RxErrorCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import n.z;

import q.u;

public final class RepositoryFactory implements Factory<u> {
    private final InfraModule module;
    private final Provider<Environment> clientConfigProvider;
    private final Provider<z> retrofitProvider;
    private final Provider<g.d.a.u> converterFactoryProvider;
    private final Provider<RxErrorCallAdapterFactory> apiClientProvider;

    public RepositoryFactory(InfraModule module, Provider<Environment> clientConfigProvider, Provider<z> retrofitProvider, Provider<g.d.a.u> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        this.module = module;
        this.clientConfigProvider = clientConfigProvider;
        this.retrofitProvider = retrofitProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public u get() {
        return proxyProvideRepository(module, clientConfigProvider.get(), retrofitProvider.get(), converterFactoryProvider.get(), apiClientProvider.get());
    }

    public static RepositoryFactory create(InfraModule module, Provider<Environment> clientConfigProvider, Provider<z> retrofitProvider, Provider<g.d.a.u> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        return new RepositoryFactory(module, clientConfigProvider, retrofitProvider, converterFactoryProvider, apiClientProvider);
    }

    public static u proxyProvideRepository(InfraModule instance, Environment clientConfig, z retrofit, g.d.a.u converterFactory, RxErrorCallAdapterFactory apiClient) {
        return Preconditions.checkNotNull(instance.provideAuthedRetrofit(clientConfig, retrofit, converterFactory, apiClient),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
