/*
 * Lets Dagger build a DeviceRegistrationWorkerFactory by forwarding the three Providers it holds
 * without calling get() on any of them. Resolving the DeviceApi, TokenRepository and
 * DeviceIdProvider is therefore deferred to DeviceRegistrationWorkerFactory.createWorker, which
 * runs once per worker. create() wraps the three Providers in this class, while newInstance()
 * builds the worker factory directly from them.
 */
package com.melvarel.managerapp.v3.common.service.android;

import app.network.api.DeviceApi;
import app.network.api.TokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

public final class DeviceRegistrationWorkerFactoryProvider implements Factory<DeviceRegistrationWorkerFactory> {
  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<DeviceIdProvider> deviceIdProviderProvider;

  public DeviceRegistrationWorkerFactoryProvider(Provider<DeviceApi> deviceApiProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider) {
    this.deviceApiProvider = deviceApiProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
  }

  public static DeviceRegistrationWorkerFactoryProvider create(
      Provider<DeviceApi> deviceApiProvider, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider) {
    return new DeviceRegistrationWorkerFactoryProvider(deviceApiProvider, tokenRepositoryProvider, deviceIdProviderProvider);
  }

  public static DeviceRegistrationWorkerFactory newInstance(Provider<DeviceApi> deviceApiProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider) {
    return new DeviceRegistrationWorkerFactory(deviceApiProvider, tokenRepositoryProvider, deviceIdProviderProvider);
  }

  @Override
  public DeviceRegistrationWorkerFactory get() {
    // Each call returns a new DeviceRegistrationWorkerFactory, but every one of them shares the
    // same Provider objects stored in this instance.
    return newInstance(deviceApiProvider, tokenRepositoryProvider, deviceIdProviderProvider);
  }
}
