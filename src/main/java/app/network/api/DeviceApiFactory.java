package app.network.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import q.u;

public final class DeviceApiFactory implements Factory<DeviceApi> {
    private final InfraModule module;
    private final Provider<u> repositoryProvider;

    public DeviceApiFactory(InfraModule module, Provider<u> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DeviceApi get() {
        return proxyProvideDeviceApi(module, repositoryProvider.get());
    }

    public static DeviceApiFactory create(InfraModule module, Provider<u> repositoryProvider) {
        return new DeviceApiFactory(module, repositoryProvider);
    }

    public static DeviceApi proxyProvideDeviceApi(InfraModule instance, u repository) {
        return Preconditions.checkNotNull(instance.providePushService(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
