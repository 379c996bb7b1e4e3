package com.melvarel.managerapp.v3.common.service;

import lastmile.manager.infra.PaymentApi;

public final class ProvideMcashServiceFactory implements h.b.c<McashService> {
  private final ServiceModule module;

  private final k.a.a<PaymentApi> paymentApi;

  public ProvideMcashServiceFactory(ServiceModule module, k.a.a<PaymentApi> paymentApi) {
    this.module = module;
    this.paymentApi = paymentApi;
  }

  public static ProvideMcashServiceFactory create(ServiceModule module,
      k.a.a<PaymentApi> paymentApi) {
    return new ProvideMcashServiceFactory(module, paymentApi);
  }

  public static McashService provideMcashService(ServiceModule instance,
      PaymentApi paymentApi) {
    return h.b.e_2.c(instance.provideMcashService(paymentApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public McashService get() {
    return provideMcashService(module, paymentApi.get());
  }
}
