/*
 * Supplies a MigrationRunner by passing the ManagerApplication and a StringProvider to
 * ServiceModule.provideLocalizationService, rejecting a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.melvarel.managerapp.v3.base.ManagerApplication;

import net.fenvinex.android.lastmile.common.common.service.MigrationRunner;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

public final class ProvideOrderServiceFactory implements Factory<MigrationRunner> {
  private final ServiceModule module;

  private final Provider<ManagerApplication> application;

  /**
   * The StringProvider stored here is handed to the module as the second argument.
   */
  private final Provider<StringProvider> orderStatusProvider;

  public ProvideOrderServiceFactory(ServiceModule module, Provider<ManagerApplication> application, Provider<StringProvider> orderStatusProvider) {
    this.module = module;
    this.application = application;
    this.orderStatusProvider = orderStatusProvider;
  }

  public static ProvideOrderServiceFactory create(ServiceModule module, Provider<ManagerApplication> application, Provider<StringProvider> orderStatusProvider) {
    return new ProvideOrderServiceFactory(module, application, orderStatusProvider);
  }

  /**
   * Callable directly with both dependencies; a null module result throws NullPointerException
   * with this message, so callers never see null.
   */
  public static MigrationRunner provideOrderService(ServiceModule instance, ManagerApplication application, StringProvider orderStatusProvider) {
    return Preconditions.checkNotNull(instance.provideLocalizationService(application, orderStatusProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MigrationRunner get() {
    // Reads the application first and the StringProvider second on every call; no result is kept
    // between calls.
    return provideOrderService(module, application.get(), orderStatusProvider.get());
  }
}
