/*
 * Dagger factory whose product is a StringProvider, created by
 * ServiceModule.providePreferenceStore from a Context taken from the provider.
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<StringProvider> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public PreferenceStoreFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StringProvider get() {
    // Reads the context provider on every call and passes the context on as is.
    return providePreferenceStore(module, contextProvider.get());
  }

  public static PreferenceStoreFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new PreferenceStoreFactory(module, contextProvider);
  }

  public static StringProvider providePreferenceStore(ServiceModule module, Context context) {
    // Rejects a null from the module with a NullPointerException carrying this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(module.providePreferenceStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
