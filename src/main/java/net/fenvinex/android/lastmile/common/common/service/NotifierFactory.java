/*
 * Dagger factory for NetworkStateMonitor that passes a provided Context to
 * ServiceModule.provideNotifier, where the Android version decides which monitor implementation is
 * built.
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotifierFactory implements Factory<NetworkStateMonitor> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public NotifierFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateMonitor get() {
    // The context is read from its provider on every call.
    return provideNotifier(module, contextProvider.get());
  }

  public static NotifierFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new NotifierFactory(module, contextProvider);
  }

  public static NetworkStateMonitor provideNotifier(ServiceModule module, Context context) {
    // Throws NullPointerException with this message if the module returns null; with
    // ServiceModule, both branches construct an object.
    return Preconditions.checkNotNull(module.provideNotifier(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
