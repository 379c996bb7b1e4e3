package app.network.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import q.u;

public final class StoreApiFactory implements Factory<SystemStatusApi> {
    private final InfraModule module;
    private final Provider<u> repositoryProvider;

    public StoreApiFactory(InfraModule module, Provider<u> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SystemStatusApi get() {
        return proxyProvideStoreApi(module, repositoryProvider.get());
    }

    public static StoreApiFactory create(InfraModule module, Provider<u> repositoryProvider) {
        return new StoreApiFactory(module, repositoryProvider);
    }

    public static SystemStatusApi proxyProvideStoreApi(InfraModule instance, u repository) {
        return Preconditions.checkNotNull(instance.provideSystemStatusService(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
