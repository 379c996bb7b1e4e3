/*
 * Supplies a ReleaseInfoProvider by passing a Context to ServiceModule.provideReleaseInfo and
 * rejecting a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import net.fenvinex.android.lastmile.common.common.service.ReleaseInfoProvider;

public final class ProvideTaskFactory implements Factory<ReleaseInfoProvider> {
  private final ServiceModule module;

  private final Provider<Context> context;

  public ProvideTaskFactory(ServiceModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static ProvideTaskFactory create(ServiceModule module, Provider<Context> context) {
    return new ProvideTaskFactory(module, context);
  }

  public static ReleaseInfoProvider provideTask(ServiceModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideReleaseInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReleaseInfoProvider get() {
    // The Context is fetched from its provider on each call, so the module method runs every time
    // get does.
    return provideTask(module, context.get());
  }
}
