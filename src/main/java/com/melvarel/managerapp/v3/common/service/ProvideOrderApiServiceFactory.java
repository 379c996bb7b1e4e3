package com.melvarel.managerapp.v3.common.service;

import lastmile.manager.data.infra.remote.api.OrderApi;

public final class ProvideOrderApiServiceFactory implements h.b.c<OrderService> {
  private final ServiceModule module;

  private final k.a.a<OrderApi> orderApi;

  public ProvideOrderApiServiceFactory(ServiceModule module, k.a.a<OrderApi> orderApi) {
    this.module = module;
    this.orderApi = orderApi;
  }

  public static ProvideOrderApiServiceFactory create(ServiceModule module,
      k.a.a<OrderApi> orderApi) {
    return new ProvideOrderApiServiceFactory(module, orderApi);
  }

  public static OrderService provideOrderApiService(ServiceModule instance,
      OrderApi orderApi) {
    return h.b.e_2.c(instance.provideOrderService(orderApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderService get() {
    return provideOrderApiService(module, orderApi.get());
  }
}
