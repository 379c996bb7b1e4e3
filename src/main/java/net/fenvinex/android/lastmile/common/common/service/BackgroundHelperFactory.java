/*
 * Dagger factory for BackgroundHelper that takes both a Context and a ForegroundChecker from
 * providers. It passes them to ServiceModule.provideBackgroundHelper, which constructs a new
 * BackgroundHelper from the pair.
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BackgroundHelperFactory implements Factory<BackgroundHelper> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ForegroundChecker> foregroundCheckerProvider;

  public BackgroundHelperFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<ForegroundChecker> foregroundCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.foregroundCheckerProvider = foregroundCheckerProvider;
  }

  @Override
  public BackgroundHelper get() {
    // Both providers are read on every call, the context before the foreground checker.
    return provideBackgroundHelper(module, contextProvider.get(), foregroundCheckerProvider.get());
  }

  public static BackgroundHelperFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ForegroundChecker> foregroundCheckerProvider) {
    return new BackgroundHelperFactory(module, contextProvider, foregroundCheckerProvider);
  }

  public static BackgroundHelper provideBackgroundHelper(ServiceModule module, Context context,
      ForegroundChecker foregroundChecker) {
    // With ServiceModule this check cannot fail, because provideBackgroundHelper always constructs
    // a new object; a null would throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideBackgroundHelper(context, foregroundChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
