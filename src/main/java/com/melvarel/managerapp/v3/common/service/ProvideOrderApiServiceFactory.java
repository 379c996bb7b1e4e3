/*
 * Turns the infra OrderApi into this package's OrderApi through ServiceModule.provideOrderService,
 * rejecting a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import lastmile.manager.infra.OrderApi;

/**
 * The produced type is written fully qualified because the simple name OrderApi in this file
 * refers to the imported lastmile.manager.infra type, which is the dependency.
 */
public final class ProvideOrderApiServiceFactory implements Factory<com.melvarel.managerapp.v3.common.service.OrderApi> {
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

  public static com.melvarel.managerapp.v3.common.service.OrderApi provideOrderApiService(ServiceModule instance,
      OrderApi orderApi) {
    return Preconditions.checkNotNull(instance.provideOrderService(orderApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.melvarel.managerapp.v3.common.service.OrderApi get() {
    // The infra OrderApi is taken from its provider on every call and passed to the module.
    return provideOrderApiService(module, orderApi.get());
  }
}
