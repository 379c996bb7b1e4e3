/*
 * Dagger factory that builds an ExperimentApi. Each get first pulls a Retrofit from the provider,
 * then passes it to the module's provideAbTestApi, and rejects a null result.
 */
package com.melvarel.managerapp.v3.common.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExperimentApiFactory implements Factory<ExperimentApi> {
  private final AbTestModule module;

  /**
   * This provider is read only inside get, so no Retrofit is resolved until an ExperimentApi is
   * requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ExperimentApiFactory(AbTestModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ExperimentApiFactory create(AbTestModule module, Provider<Retrofit> retrofitProvider) {
    return new ExperimentApiFactory(module, retrofitProvider);
  }

  public static ExperimentApi provideExperimentApi(AbTestModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAbTestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExperimentApi get() {
    return provideExperimentApi(module, retrofitProvider.get());
  }
}
