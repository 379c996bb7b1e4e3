/*
 * Dagger factory that produces a SystemStatusService. It passes a SystemStatusApi from its
 * provider to ServiceModule.provideSessionStore, which adds Schedulers.io().
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import app.network.api.SystemStatusApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<SystemStatusService> {
  private final ServiceModule module;

  private final Provider<SystemStatusApi> argProvider;

  public SessionStoreFactory(ServiceModule module, Provider<SystemStatusApi> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public SystemStatusService get() {
    // The API provider is queried on every call.
    return provideSessionStore(module, argProvider.get());
  }

  public static SessionStoreFactory create(ServiceModule module,
      Provider<SystemStatusApi> argProvider) {
    return new SessionStoreFactory(module, argProvider);
  }

  public static SystemStatusService provideSessionStore(ServiceModule module, SystemStatusApi arg) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // handing null to the caller.
    return Preconditions.checkNotNull(module.provideSessionStore(arg), "Cannot return null from a non-@Nullable @Provides method");
  }
}
