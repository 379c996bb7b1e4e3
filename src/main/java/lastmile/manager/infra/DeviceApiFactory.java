/*
 * Creates the PaymentApi from a Retrofit through ManagerInfraModule.providePaymentService.
 * NetworkComponentImpl feeds it managerRetrofitProvider, the Retrofit built with the
 * TokenRefreshInterceptor, and wraps it in DoubleCheck. As a result, getPaymentService returns the
 * same object on every call, and a null from the module throws NullPointerException.
 */
package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeviceApiFactory implements Factory<PaymentApi> {
    private final ManagerInfraModule module;
    private final Provider<Retrofit> retrofitProvider;

    public DeviceApiFactory(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PaymentApi get() {
        return proxyProvideDeviceApi(module, retrofitProvider.get());
    }

    public static DeviceApiFactory create(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        return new DeviceApiFactory(module, retrofitProvider);
    }

    public static PaymentApi proxyProvideDeviceApi(ManagerInfraModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providePaymentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
