/*
 * Supplies an ExperimentService to Dagger by resolving an ExperimentApi from its Provider and
 * passing it to ServiceModule.provideAccountService. The static helper lets callers invoke the
 * module method directly. get() resolves the dependency afresh each time it is called, so nothing
 * is cached in this class.
 */
package com.melvarel.managerapp.v3.common.service;

import com.melvarel.managerapp.v3.common.service.di.ExperimentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountServiceFactory implements Factory<ExperimentService> {
  private final ServiceModule module;

  private final Provider<ExperimentApi> experimentApiProvider;

  public AccountServiceFactory(ServiceModule module,
      Provider<ExperimentApi> experimentApiProvider) {
    this.module = module;
    this.experimentApiProvider = experimentApiProvider;
  }

  public static AccountServiceFactory create(ServiceModule module,
      Provider<ExperimentApi> experimentApiProvider) {
    return new AccountServiceFactory(module, experimentApiProvider);
  }

  /**
   * Fails with a NullPointerException carrying the given message if the module method returns
   * null, so a null ExperimentService is rejected here instead of being handed on to the object
   * graph.
   */
  public static ExperimentService provideAccountService(ServiceModule instance,
      ExperimentApi experimentApi) {
    return Preconditions.checkNotNull(instance.provideAccountService(experimentApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExperimentService get() {
    return provideAccountService(module, experimentApiProvider.get());
  }
}
