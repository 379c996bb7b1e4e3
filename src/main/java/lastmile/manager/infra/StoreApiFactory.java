/*
 * Produces OrderApi through ManagerInfraModule.provideOrderService. NetworkComponentImpl fills
 * storeRetrofitProvider with managerRetrofitProvider, not with the Retrofit from
 * StoreRetrofitFactory, so order calls go through the Retrofit that takes the
 * TokenRefreshInterceptor. getOrderService returns the cached result.
 */
package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StoreApiFactory implements Factory<OrderApi> {
    private final ManagerInfraModule module;
    private final Provider<Retrofit> storeRetrofitProvider;

    public StoreApiFactory(ManagerInfraModule module, Provider<Retrofit> storeRetrofitProvider) {
        this.module = module;
        this.storeRetrofitProvider = storeRetrofitProvider;
    }

    @Override
    public OrderApi get() {
        return proxyProvideStoreApi(module, storeRetrofitProvider.get());
    }

    public static StoreApiFactory create(ManagerInfraModule module, Provider<Retrofit> storeRetrofitProvider) {
        return new StoreApiFactory(module, storeRetrofitProvider);
    }

    public static OrderApi proxyProvideStoreApi(ManagerInfraModule instance, Retrofit storeRetrofit) {
        return Preconditions.checkNotNull(instance.provideOrderService(storeRetrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
