package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import q.u;

public final class StoreApiFactory implements Factory<OrderApi> {
    private final ManagerInfraModule module;
    private final Provider<u> storeRetrofitProvider;

    public StoreApiFactory(ManagerInfraModule module, Provider<u> storeRetrofitProvider) {
        this.module = module;
        this.storeRetrofitProvider = storeRetrofitProvider;
    }

    @Override
    public OrderApi get() {
        return proxyProvideStoreApi(module, storeRetrofitProvider.get());
    }

    public static StoreApiFactory create(ManagerInfraModule module, Provider<u> storeRetrofitProvider) {
        return new StoreApiFactory(module, storeRetrofitProvider);
    }

    public static OrderApi proxyProvideStoreApi(ManagerInfraModule instance, u storeRetrofit) {
        return Preconditions.checkNotNull(instance.provideOrderService(storeRetrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
