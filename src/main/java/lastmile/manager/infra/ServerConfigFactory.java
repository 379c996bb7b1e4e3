package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import q.u;

public final class ServerConfigFactory implements Factory<PartnerApi> {
    private final ManagerInfraModule module;
    private final Provider<u> retrofitProvider;

    public ServerConfigFactory(ManagerInfraModule module, Provider<u> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PartnerApi get() {
        return proxyProvideServerConfig(module, retrofitProvider.get());
    }

    public static ServerConfigFactory create(ManagerInfraModule module, Provider<u> retrofitProvider) {
        return new ServerConfigFactory(module, retrofitProvider);
    }

    public static PartnerApi proxyProvideServerConfig(ManagerInfraModule instance, u retrofit) {
        return Preconditions.checkNotNull(instance.providePartnerService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
