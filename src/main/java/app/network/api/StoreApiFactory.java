/*
 * Produces a SystemStatusApi by passing the Retrofit from repositoryProvider to
 * InfraModule.provideSystemStatusService. get() resolves the Retrofit and calls the module on
 * every call, with no caching here. The static proxy performs the same call for callers that
 * already hold a Retrofit, and it throws NullPointerException on null.
 */
package app.network.api;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreApiFactory implements Factory<SystemStatusApi> {
    private final InfraModule module;
    private final Provider<Retrofit> repositoryProvider;

    public StoreApiFactory(InfraModule module, Provider<Retrofit> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SystemStatusApi get() {
        return proxyProvideStoreApi(module, repositoryProvider.get());
    }

    public static StoreApiFactory create(InfraModule module, Provider<Retrofit> repositoryProvider) {
        return new StoreApiFactory(module, repositoryProvider);
    }

    public static SystemStatusApi proxyProvideStoreApi(InfraModule instance, Retrofit repository) {
        return Preconditions.checkNotNull(instance.provideSystemStatusService(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
