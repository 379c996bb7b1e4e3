/*
 * Supplies a TimeService by passing the ManagerApi from its provider to
 * ServiceModule.provideBillingService, rejecting a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import lastmile.manager.infra.ManagerApi;

public final class ProvideBillingServiceFactory implements Factory<TimeService> {
  private final ServiceModule module;

  private final Provider<ManagerApi> managerApi;

  public ProvideBillingServiceFactory(ServiceModule module, Provider<ManagerApi> managerApi) {
    this.module = module;
    this.managerApi = managerApi;
  }

  public static ProvideBillingServiceFactory create(ServiceModule module,
      Provider<ManagerApi> managerApi) {
    return new ProvideBillingServiceFactory(module, managerApi);
  }

  public static TimeService provideBillingService(ServiceModule instance,
      ManagerApi managerApi) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideBillingService(managerApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TimeService get() {
    // The ManagerApi provider is read on each get call, not at construction, so nothing is
    // resolved until a value is requested.
    return provideBillingService(module, managerApi.get());
  }
}
