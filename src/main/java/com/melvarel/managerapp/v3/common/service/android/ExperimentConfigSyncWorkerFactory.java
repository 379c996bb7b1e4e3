/*
 * Builds ExperimentConfigSyncWorker instances for WorkManager via ManagerWorkerFactory, passing
 * the caller's context and parameters together with an ExperimentConfig.
 */
package com.melvarel.managerapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.melvarel.managerapp.v3.base.ManagerWorkerFactory;
import com.melvarel.managerapp.v3.common.service.ExperimentConfig;

import javax.inject.Provider;

public final class ExperimentConfigSyncWorkerFactory implements ManagerWorkerFactory {
  private final Provider<ExperimentConfig> experimentConfigProvider;

  public ExperimentConfigSyncWorkerFactory(Provider<ExperimentConfig> experimentConfigProvider) {
    this.experimentConfigProvider = experimentConfigProvider;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, WorkerParameters params) {
    // The ExperimentConfig is resolved from the provider once per worker, not once when this
    // factory is constructed.
    return new ExperimentConfigSyncWorker(appContext, params, experimentConfigProvider.get());
  }
}
