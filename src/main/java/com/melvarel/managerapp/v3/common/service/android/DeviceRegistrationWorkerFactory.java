/*
 * Creates DeviceRegistrationWorker instances for WorkManager through the ManagerWorkerFactory
 * contract. It holds Providers rather than resolved objects, so the DeviceApi, TokenRepository and
 * DeviceIdProvider are looked up only when a worker is built.
 */
package com.melvarel.managerapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.network.api.DeviceApi;
import app.network.api.TokenRepository;

import com.melvarel.managerapp.v3.base.ManagerWorkerFactory;

import javax.inject.Provider;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

public final class DeviceRegistrationWorkerFactory implements ManagerWorkerFactory {
  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<DeviceIdProvider> deviceIdProviderProvider;

  public DeviceRegistrationWorkerFactory(Provider<DeviceApi> deviceApiProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider) {
    this.deviceApiProvider = deviceApiProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, WorkerParameters params) {
    // Each call resolves all three providers again, so every worker receives whatever instances
    // the providers return at that moment. appContext and params are passed through from the
    // caller unchanged.
    return new DeviceRegistrationWorker(appContext, params, deviceApiProvider.get(), tokenRepositoryProvider.get(), deviceIdProviderProvider.get());
  }
}
