package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import lastmile.manager.data.infra.remote.api.OrderApi;

public final class ProvideOrderApiServiceFactory implements Factory<OrderService> {
  private final ServiceModule module;

  private final Provider<OrderApi> orderApi;

  public ProvideOrderApiServiceFactory(ServiceModule module, Provider<OrderApi> orderApi) {
    this.module = module;
    this.orderApi = orderApi;
  }

  public static ProvideOrderApiServiceFactory create(ServiceModule module,
      Provider<OrderApi> orderApi) {
    return new ProvideOrderApiServiceFactory(module, orderApi);
  }

  public static OrderService provideOrderApiService(ServiceModule instance,
      OrderApi orderApi) {
    return Preconditions.checkNotNull(instance.provideOrderService(orderApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderService get() {
    return provideOrderApiService(module, orderApi.get());
  }
}
