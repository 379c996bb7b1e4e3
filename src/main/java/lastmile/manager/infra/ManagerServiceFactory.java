/*
 * Creates ManagerApi from a Retrofit through ManagerInfraModule.provideExtraService.
 * NetworkComponentImpl gives it the token-refreshing managerRetrofitProvider and caches the
 * result, which getExtraService returns. The static proxy throws NullPointerException if the
 * module returns null.
 */
package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ManagerServiceFactory implements Factory<ManagerApi> {
    private final ManagerInfraModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ManagerServiceFactory(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ManagerApi get() {
        return proxyProvideManagerService(module, retrofitProvider.get());
    }

    public static ManagerServiceFactory create(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        return new ManagerServiceFactory(module, retrofitProvider);
    }

    public static ManagerApi proxyProvideManagerService(ManagerInfraModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideExtraService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
