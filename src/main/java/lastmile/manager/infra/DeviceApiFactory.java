package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import q.u;

public final class DeviceApiFactory implements Factory<PaymentApi> {
    private final ManagerInfraModule module;
    private final Provider<u> retrofitProvider;

    public DeviceApiFactory(ManagerInfraModule module, Provider<u> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PaymentApi get() {
        return proxyProvideDeviceApi(module, retrofitProvider.get());
    }

    public static DeviceApiFactory create(ManagerInfraModule module, Provider<u> retrofitProvider) {
        return new DeviceApiFactory(module, retrofitProvider);
    }

    public static PaymentApi proxyProvideDeviceApi(ManagerInfraModule instance, u retrofit) {
        return Preconditions.checkNotNull(instance.providePaymentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
