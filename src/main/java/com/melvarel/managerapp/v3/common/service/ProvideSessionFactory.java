package com.melvarel.managerapp.v3.common.service;

import android.content.Context;

import common.event.bus.EventBus;

public final class ProvideSessionFactory implements h.b.c<RemoteConfig> {
  private final ServiceModule module;

  private final k.a.a<Context> context;

  private final k.a.a<EventBus> eventBus;

  public ProvideSessionFactory(ServiceModule module, k.a.a<Context> context, k.a.a<EventBus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideSessionFactory create(ServiceModule module, k.a.a<Context> context,
      k.a.a<EventBus> eventBus) {
    return new ProvideSessionFactory(module, context, eventBus);
  }

  public static RemoteConfig provideSession(ServiceModule instance, Context context,
      EventBus eventBus) {
    return h.b.e_2.c(instance.provideRemoteConfig(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RemoteConfig get() {
    return provideSession(module, context.get(), eventBus.get());
  }
}
