/*
 * Supplies the ForegroundNotifier by passing a Context and an event Bus to
 * ServiceModule.provideForegroundNotifier; a null result is rejected.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.squareup.otto.Bus;

public final class ProvideNotifierFactory implements Factory<ForegroundNotifier> {
  private final ServiceModule module;

  private final Provider<Context> context;

  private final Provider<Bus> eventBus;

  public ProvideNotifierFactory(ServiceModule module, Provider<Context> context, Provider<Bus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideNotifierFactory create(ServiceModule module, Provider<Context> context,
      Provider<Bus> eventBus) {
    return new ProvideNotifierFactory(module, context, eventBus);
  }

  public static ForegroundNotifier provideNotifier(ServiceModule instance, Context context,
      Bus eventBus) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideForegroundNotifier(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ForegroundNotifier get() {
    // Each call reads the Context and then the Bus from their providers and asks the module for a
    // notifier; whether that is a new one depends on the module.
    return provideNotifier(module, context.get(), eventBus.get());
  }
}
