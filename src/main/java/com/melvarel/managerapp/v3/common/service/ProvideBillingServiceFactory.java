package com.melvarel.managerapp.v3.common.service;

import lastmile.manager.infra.ManagerApi;

public final class ProvideBillingServiceFactory implements h.b.c<TimeService> {
  private final ServiceModule module;

  private final k.a.a<ManagerApi> managerApi;

  public ProvideBillingServiceFactory(ServiceModule module, k.a.a<ManagerApi> managerApi) {
    this.module = module;
    this.managerApi = managerApi;
  }

  public static ProvideBillingServiceFactory create(ServiceModule module,
      k.a.a<ManagerApi> managerApi) {
    return new ProvideBillingServiceFactory(module, managerApi);
  }

  public static TimeService provideBillingService(ServiceModule instance,
      ManagerApi managerApi) {
    return h.b.e_2.c(instance.provideBillingService(managerApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TimeService get() {
    return provideBillingService(module, managerApi.get());
  }
}
