/*
 * Dagger factory for ForegroundChecker that needs only the module, which delegates to
 * ForegroundChecker.ForegroundCheckerFactory.create().
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForegroundCheckerFactory implements Factory<ForegroundChecker> {
  private final ServiceModule module;

  public ForegroundCheckerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ForegroundChecker get() {
    return provideForegroundChecker(module);
  }

  public static ForegroundCheckerFactory create(ServiceModule module) {
    return new ForegroundCheckerFactory(module);
  }

  public static ForegroundChecker provideForegroundChecker(ServiceModule module) {
    // Every get() calls the module again; a null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideForegroundChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
