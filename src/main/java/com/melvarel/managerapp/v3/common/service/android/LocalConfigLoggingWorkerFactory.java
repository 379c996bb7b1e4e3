/*
 * Creates LocalConfigLoggingWorker instances for WorkManager through ManagerWorkerFactory. Each
 * worker gets a SettingsService and a NetworkStateMonitor alongside the context and parameters the
 * caller passes in.
 */
package com.melvarel.managerapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.settings.api.SettingsService;

import com.melvarel.managerapp.v3.base.ManagerWorkerFactory;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor;

public final class LocalConfigLoggingWorkerFactory implements ManagerWorkerFactory {
  private final Provider<SettingsService> settingsServiceProvider;

  private final Provider<NetworkStateMonitor> networkStateMonitorProvider;

  public LocalConfigLoggingWorkerFactory(Provider<SettingsService> settingsServiceProvider,
      Provider<NetworkStateMonitor> networkStateMonitorProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
    this.networkStateMonitorProvider = networkStateMonitorProvider;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, WorkerParameters params) {
    // Both providers are queried on each call, settings first, so every worker gets the instances
    // current when it is created.
    return new LocalConfigLoggingWorker(appContext, params, settingsServiceProvider.get(), networkStateMonitorProvider.get());
  }
}
