/*
 * Supplies a McashService by passing a PaymentApi from its provider to
 * ServiceModule.provideMcashService and rejecting a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import lastmile.manager.infra.PaymentApi;

public final class ProvideMcashServiceFactory implements Factory<McashService> {
  private final ServiceModule module;

  private final Provider<PaymentApi> paymentApi;

  public ProvideMcashServiceFactory(ServiceModule module, Provider<PaymentApi> paymentApi) {
    this.module = module;
    this.paymentApi = paymentApi;
  }

  public static ProvideMcashServiceFactory create(ServiceModule module,
      Provider<PaymentApi> paymentApi) {
    return new ProvideMcashServiceFactory(module, paymentApi);
  }

  public static McashService provideMcashService(ServiceModule instance,
      PaymentApi paymentApi) {
    // Usable without a provider when a PaymentApi is already at hand; a null module result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMcashService(paymentApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public McashService get() {
    // The PaymentApi is fetched anew from its provider on every call.
    return provideMcashService(module, paymentApi.get());
  }
}
