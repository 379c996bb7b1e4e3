package com.melvarel.managerapp.v3.common.service;

import android.content.Context;

import common.event.bus.EventBus;

public final class ProvideNotifierFactory implements h.b.c<ForegroundNotifier> {
  private final ServiceModule module;

  private final k.a.a<Context> context;

  private final k.a.a<EventBus> eventBus;

  public ProvideNotifierFactory(ServiceModule module, k.a.a<Context> context, k.a.a<EventBus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideNotifierFactory create(ServiceModule module, k.a.a<Context> context,
      k.a.a<EventBus> eventBus) {
    return new ProvideNotifierFactory(module, context, eventBus);
  }

  public static ForegroundNotifier provideNotifier(ServiceModule instance, Context context,
      EventBus eventBus) {
    return h.b.e_2.c(instance.provideNotifier(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ForegroundNotifier get() {
    return provideNotifier(module, context.get(), eventBus.get());
  }
}
