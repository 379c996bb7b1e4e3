/*
 * Supplies an ExperimentConfig by feeding four dependencies into
 * ServiceModule.provideExperimentConfig: a Context, an Otto Bus, an AccountRepository and an
 * ExperimentService. The ExperimentService argument is the same type that AccountServiceFactory
 * supplies. The static helper can be called directly with ready objects, while get() first
 * resolves each one from its Provider.
 */
package com.melvarel.managerapp.v3.common.service;
import com.squareup.otto.Bus;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentConfigFactory implements Factory<ExperimentConfig> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ExperimentService> accountServiceProvider;

  public ExperimentConfigFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<Bus> busProvider, Provider<AccountRepository> accountRepositoryProvider,
      Provider<ExperimentService> accountServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static ExperimentConfigFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ExperimentService> accountServiceProvider) {
    return new ExperimentConfigFactory(module, contextProvider, busProvider,
        accountRepositoryProvider, accountServiceProvider);
  }

  /**
   * A null return from the module becomes a NullPointerException with this message; any non-null
   * result passes through unchanged.
   */
  public static ExperimentConfig provideExperimentConfig(ServiceModule instance, Context context,
      Bus bus, AccountRepository accountRepository, ExperimentService accountService) {
    return Preconditions.checkNotNull(instance.provideExperimentConfig(context, bus, accountRepository, accountService),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExperimentConfig get() {
    // Resolves the four providers in argument order on every call and caches nothing between
    // calls. An exception from any provider propagates before the module method runs.
    return provideExperimentConfig(module, contextProvider.get(), busProvider.get(),
        accountRepositoryProvider.get(), accountServiceProvider.get());
  }
}
