/*
 * Turns the Retrofit from repositoryProvider into a DeviceApi through
 * InfraModule.providePushService. get() fetches the Retrofit on each call, so whether one instance
 * is reused depends on that provider. The static proxy lets callers that already hold a Retrofit
 * skip the factory, and it throws NullPointerException when the module returns null.
 */
package app.network.api;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceApiFactory implements Factory<DeviceApi> {
    private final InfraModule module;
    private final Provider<Retrofit> repositoryProvider;

    public DeviceApiFactory(InfraModule module, Provider<Retrofit> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DeviceApi get() {
        return proxyProvideDeviceApi(module, repositoryProvider.get());
    }

    public static DeviceApiFactory create(InfraModule module, Provider<Retrofit> repositoryProvider) {
        return new DeviceApiFactory(module, repositoryProvider);
    }

    public static DeviceApi proxyProvideDeviceApi(InfraModule instance, Retrofit repository) {
        return Preconditions.checkNotNull(instance.providePushService(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
