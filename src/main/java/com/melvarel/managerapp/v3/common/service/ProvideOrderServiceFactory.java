package com.melvarel.managerapp.v3.common.service;

import com.melvarel.managerapp.v3.base.ManagerApplication;

import net.fenvinex.android.lastmile.common.common.service.MigrationRunner;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

public final class ProvideOrderServiceFactory implements h.b.c<MigrationRunner> {
  private final ServiceModule module;

  private final k.a.a<ManagerApplication> application;

  private final k.a.a<StringProvider> orderStatusProvider;

  public ProvideOrderServiceFactory(ServiceModule module, k.a.a<ManagerApplication> application, k.a.a<StringProvider> orderStatusProvider) {
    this.module = module;
    this.application = application;
    this.orderStatusProvider = orderStatusProvider;
  }

  public static ProvideOrderServiceFactory create(ServiceModule module, k.a.a<ManagerApplication> application, k.a.a<StringProvider> orderStatusProvider) {
    return new ProvideOrderServiceFactory(module, application, orderStatusProvider);
  }

  public static MigrationRunner provideOrderService(ServiceModule instance, ManagerApplication application, StringProvider orderStatusProvider) {
    return h.b.e_2.c(instance.provideLocalizationService(application, orderStatusProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MigrationRunner get() {
    return provideOrderService(module, application.get(), orderStatusProvider.get());
  }
}
