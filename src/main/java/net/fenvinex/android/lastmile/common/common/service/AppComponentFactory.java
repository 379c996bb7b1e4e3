/*
 * Dagger factory whose product is a BackgroundScheduler. ServiceModule.provideObjectStore builds
 * it from a DeviceApi taken from the provider, together with Schedulers.io().
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import app.network.api.DeviceApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentFactory implements Factory<BackgroundScheduler> {
  private final ServiceModule module;

  private final Provider<DeviceApi> argProvider;

  public AppComponentFactory(ServiceModule module, Provider<DeviceApi> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public BackgroundScheduler get() {
    // The DeviceApi is read from its provider on every call.
    return provideAppComponent(module, argProvider.get());
  }

  public static AppComponentFactory create(ServiceModule module,
      Provider<DeviceApi> argProvider) {
    return new AppComponentFactory(module, argProvider);
  }

  public static BackgroundScheduler provideAppComponent(ServiceModule module, DeviceApi arg) {
    // A null from provideObjectStore throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.provideObjectStore(arg), "Cannot return null from a non-@Nullable @Provides method");
  }
}
