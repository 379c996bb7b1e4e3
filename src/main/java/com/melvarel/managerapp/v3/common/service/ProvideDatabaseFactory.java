/*
 * Supplies UserPreferences by handing a Context to ServiceModule.provideAppStorage and rejecting a
 * null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class ProvideDatabaseFactory implements Factory<UserPreferences> {
  private final ServiceModule module;

  private final Provider<Context> context;

  public ProvideDatabaseFactory(ServiceModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  /**
   * Same as the constructor; the static provideDatabase below lets callers that already hold a
   * Context skip the provider.
   */
  public static ProvideDatabaseFactory create(ServiceModule module, Provider<Context> context) {
    return new ProvideDatabaseFactory(module, context);
  }

  public static UserPreferences provideDatabase(ServiceModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserPreferences get() {
    // Resolves the Context on every call and returns whatever the module builds; no instance is
    // cached here.
    return provideDatabase(module, context.get());
  }
}
