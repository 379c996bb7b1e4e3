package com.melvarel.managerapp.v3.common.service;

import android.content.Context;

import common.event.bus.EventBus;

public final class ProvideForegroundCheckerFactory implements h.b.c<AccountRepository> {
  private final ServiceModule module;

  private final k.a.a<Context> context;

  private final k.a.a<EventBus> eventBus;

  public ProvideForegroundCheckerFactory(ServiceModule module, k.a.a<Context> context,
      k.a.a<EventBus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideForegroundCheckerFactory create(ServiceModule module, k.a.a<Context> context,
      k.a.a<EventBus> eventBus) {
    return new ProvideForegroundCheckerFactory(module, context, eventBus);
  }

  public static AccountRepository provideForegroundChecker(ServiceModule instance, Context context,
      EventBus eventBus) {
    return h.b.e_2.c(instance.provideForegroundChecker(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountRepository get() {
    return provideForegroundChecker(module, context.get(), eventBus.get());
  }
}
