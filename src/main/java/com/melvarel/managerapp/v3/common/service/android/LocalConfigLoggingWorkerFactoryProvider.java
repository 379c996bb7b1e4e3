/*
 * Lets Dagger build LocalConfigLoggingWorkerFactory objects from a SettingsService Provider and a
 * NetworkStateMonitor Provider. Neither provider is resolved here. The Providers themselves move
 * into the worker factory, which resolves them once per worker in createWorker. create() wraps the
 * Providers in this class, while newInstance() builds the worker factory from them directly.
 */
package com.melvarel.managerapp.v3.common.service.android;

import app.settings.api.SettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor;

public final class LocalConfigLoggingWorkerFactoryProvider implements Factory<LocalConfigLoggingWorkerFactory> {
  private final Provider<SettingsService> settingsServiceProvider;

  private final Provider<NetworkStateMonitor> networkStateMonitorProvider;

  public LocalConfigLoggingWorkerFactoryProvider(
      Provider<SettingsService> settingsServiceProvider,
      Provider<NetworkStateMonitor> networkStateMonitorProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
    this.networkStateMonitorProvider = networkStateMonitorProvider;
  }

  public static LocalConfigLoggingWorkerFactoryProvider create(
      Provider<SettingsService> settingsServiceProvider,
      Provider<NetworkStateMonitor> networkStateMonitorProvider) {
    return new LocalConfigLoggingWorkerFactoryProvider(settingsServiceProvider, networkStateMonitorProvider);
  }

  public static LocalConfigLoggingWorkerFactory newInstance(
      Provider<SettingsService> settingsServiceProvider,
      Provider<NetworkStateMonitor> networkStateMonitorProvider) {
    return new LocalConfigLoggingWorkerFactory(settingsServiceProvider, networkStateMonitorProvider);
  }

  @Override
  public LocalConfigLoggingWorkerFactory get() {
    // Yields a new worker factory per call, each sharing the two Provider fields of this instance.
    return newInstance(settingsServiceProvider, networkStateMonitorProvider);
  }
}
