package lastmile.manager.infra;

import app.network.RxErrorCallAdapterFactory;
import app.network.api.Environment;
import app.network.api.TokenRefreshInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import n.z;

import q.u;

public final class ManagerRetrofitFactory implements Factory<u> {
    private final ManagerInfraModule module;
    private final Provider<Environment> clientConfigProvider;
    private final Provider<TokenRefreshInterceptor> managerServiceProvider;
    private final Provider<z> interceptorProvider;
    private final Provider<g.d.a.u> converterFactoryProvider;
    private final Provider<RxErrorCallAdapterFactory> apiClientProvider;

    public ManagerRetrofitFactory(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<TokenRefreshInterceptor> managerServiceProvider, Provider<z> interceptorProvider, Provider<g.d.a.u> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        this.module = module;
        this.clientConfigProvider = clientConfigProvider;
        this.managerServiceProvider = managerServiceProvider;
        this.interceptorProvider = interceptorProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public u get() {
        return proxyProvideManagerRetrofit(module, clientConfigProvider.get(), managerServiceProvider.get(), interceptorProvider.get(), converterFactoryProvider.get(), apiClientProvider.get());
    }

    public static ManagerRetrofitFactory create(ManagerInfraModule module, Provider<Environment> clientConfigProvider, Provider<TokenRefreshInterceptor> managerServiceProvider, Provider<z> interceptorProvider, Provider<g.d.a.u> converterFactoryProvider, Provider<RxErrorCallAdapterFactory> apiClientProvider) {
        return new ManagerRetrofitFactory(module, clientConfigProvider, managerServiceProvider, interceptorProvider, converterFactoryProvider, apiClientProvider);
    }

    public static u proxyProvideManagerRetrofit(ManagerInfraModule instance, Environment clientConfig, TokenRefreshInterceptor managerService, z interceptor, g.d.a.u converterFactory, RxErrorCallAdapterFactory apiClient) {
        return Preconditions.checkNotNull(instance.provideManagerRetrofit(clientConfig, managerService, interceptor, converterFactory, apiClient),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
