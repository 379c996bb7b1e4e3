package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import q.u;

public final class ManagerServiceFactory implements Factory<ManagerApi> {
    private final ManagerInfraModule module;
    private final Provider<u> retrofitProvider;

    public ManagerServiceFactory(ManagerInfraModule module, Provider<u> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ManagerApi get() {
        return proxyProvideManagerService(module, retrofitProvider.get());
    }

    public static ManagerServiceFactory create(ManagerInfraModule module, Provider<u> retrofitProvider) {
        return new ManagerServiceFactory(module, retrofitProvider);
    }

    public static ManagerApi proxyProvideManagerService(ManagerInfraModule instance, u retrofit) {
        return Preconditions.checkNotNull(instance.provideExtraService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
