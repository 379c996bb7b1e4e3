package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import common.event.bus.EventBus;

public final class ProvideForegroundCheckerFactory implements Factory<AccountRepository> {
  private final ServiceModule module;

  private final Provider<Context> context;

  private final Provider<EventBus> eventBus;

  public ProvideForegroundCheckerFactory(ServiceModule module, Provider<Context> context,
      Provider<EventBus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideForegroundCheckerFactory create(ServiceModule module, Provider<Context> context,
      Provider<EventBus> eventBus) {
    return new ProvideForegroundCheckerFactory(module, context, eventBus);
  }

  public static AccountRepository provideForegroundChecker(ServiceModule instance, Context context,
      EventBus eventBus) {
    return Preconditions.checkNotNull(instance.provideForegroundChecker(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountRepository get() {
    return provideForegroundChecker(module, context.get(), eventBus.get());
  }
}
