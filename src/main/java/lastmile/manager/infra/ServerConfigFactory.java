/*
 * Produces PartnerApi from a Retrofit through ManagerInfraModule.providePartnerService.
 * NetworkComponentImpl supplies the token-refreshing managerRetrofitProvider and caches the result
 * with DoubleCheck, so getPartnerService returns one instance per component. A null from the
 * module throws NullPointerException in the proxy.
 */
package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerConfigFactory implements Factory<PartnerApi> {
    private final ManagerInfraModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ServerConfigFactory(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PartnerApi get() {
        return proxyProvideServerConfig(module, retrofitProvider.get());
    }

    public static ServerConfigFactory create(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        return new ServerConfigFactory(module, retrofitProvider);
    }

    public static PartnerApi proxyProvideServerConfig(ManagerInfraModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providePartnerService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
