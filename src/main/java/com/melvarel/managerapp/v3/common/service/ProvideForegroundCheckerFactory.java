/*
 * Supplies an AccountRepository by passing a Context and an event Bus to
 * ServiceModule.provideAccountManager and rejecting a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.squareup.otto.Bus;

public final class ProvideForegroundCheckerFactory implements Factory<AccountRepository> {
  private final ServiceModule module;

  private final Provider<Context> context;

  private final Provider<Bus> eventBus;

  public ProvideForegroundCheckerFactory(ServiceModule module, Provider<Context> context,
      Provider<Bus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideForegroundCheckerFactory create(ServiceModule module, Provider<Context> context,
      Provider<Bus> eventBus) {
    return new ProvideForegroundCheckerFactory(module, context, eventBus);
  }

  public static AccountRepository provideForegroundChecker(ServiceModule instance, Context context,
      Bus eventBus) {
    // A null from the module method becomes a NullPointerException carrying this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideAccountManager(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountRepository get() {
    // Both providers are read on each call, Context first and then Bus, since Java evaluates
    // arguments left to right; nothing is cached here.
    return provideForegroundChecker(module, context.get(), eventBus.get());
  }
}
