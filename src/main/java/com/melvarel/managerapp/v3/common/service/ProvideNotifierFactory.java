package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import common.event.bus.EventBus;

public final class ProvideNotifierFactory implements Factory<ForegroundNotifier> {
  private final ServiceModule module;

  private final Provider<Context> context;

  private final Provider<EventBus> eventBus;

  public ProvideNotifierFactory(ServiceModule module, Provider<Context> context, Provider<EventBus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideNotifierFactory create(ServiceModule module, Provider<Context> context,
      Provider<EventBus> eventBus) {
    return new ProvideNotifierFactory(module, context, eventBus);
  }

  public static ForegroundNotifier provideNotifier(ServiceModule instance, Context context,
      EventBus eventBus) {
    return Preconditions.checkNotNull(instance.provideNotifier(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ForegroundNotifier get() {
    return provideNotifier(module, context.get(), eventBus.get());
  }
}
