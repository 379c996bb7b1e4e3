/*
 * Supplies AppPreferences built by ServiceModule.provideAppPreferences from an Android Context and
 * an Otto Bus. get() resolves both dependencies from their Providers at call time, context first
 * and then bus, and passes them to the static helper, which enforces a non-null result.
 */
package com.melvarel.managerapp.v3.common.service;
import com.squareup.otto.Bus;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  public AppPreferencesFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  public static AppPreferencesFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<Bus> busProvider) {
    return new AppPreferencesFactory(module, contextProvider, busProvider);
  }

  /**
   * Throws NullPointerException with the given message when the module returns null; otherwise the
   * module's object is returned unchanged.
   */
  public static AppPreferences provideAppPreferences(ServiceModule instance, Context context,
      Bus bus) {
    return Preconditions.checkNotNull(instance.provideAppPreferences(context, bus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppPreferences get() {
    return provideAppPreferences(module, contextProvider.get(), busProvider.get());
  }
}
