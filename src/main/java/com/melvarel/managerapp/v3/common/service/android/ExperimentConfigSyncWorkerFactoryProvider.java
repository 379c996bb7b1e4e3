/*
 * Produces ExperimentConfigSyncWorkerFactory objects for Dagger, handing over the ExperimentConfig
 * Provider itself so that the config is resolved later, inside createWorker.
 */
package com.melvarel.managerapp.v3.common.service.android;

import com.melvarel.managerapp.v3.common.service.ExperimentConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentConfigSyncWorkerFactoryProvider implements Factory<ExperimentConfigSyncWorkerFactory> {
  private final Provider<ExperimentConfig> experimentConfigProvider;

  public ExperimentConfigSyncWorkerFactoryProvider(
      Provider<ExperimentConfig> experimentConfigProvider) {
    this.experimentConfigProvider = experimentConfigProvider;
  }

  public static ExperimentConfigSyncWorkerFactoryProvider create(
      Provider<ExperimentConfig> experimentConfigProvider) {
    return new ExperimentConfigSyncWorkerFactoryProvider(experimentConfigProvider);
  }

  public static ExperimentConfigSyncWorkerFactory newInstance(
      Provider<ExperimentConfig> experimentConfigProvider) {
    return new ExperimentConfigSyncWorkerFactory(experimentConfigProvider);
  }

  @Override
  public ExperimentConfigSyncWorkerFactory get() {
    // Returns a new worker factory on every call, each wrapping the single Provider held here. No
    // ExperimentConfig is created at this point.
    return newInstance(experimentConfigProvider);
  }
}
