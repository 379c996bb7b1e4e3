/*
 * Supplies a RemoteConfig by passing a Context and an event Bus to
 * ServiceModule.provideRemoteConfig; a null result is rejected.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.squareup.otto.Bus;

public final class ProvideSessionFactory implements Factory<RemoteConfig> {
  private final ServiceModule module;

  private final Provider<Context> context;

  private final Provider<Bus> eventBus;

  public ProvideSessionFactory(ServiceModule module, Provider<Context> context, Provider<Bus> eventBus) {
    this.module = module;
    this.context = context;
    this.eventBus = eventBus;
  }

  public static ProvideSessionFactory create(ServiceModule module, Provider<Context> context,
      Provider<Bus> eventBus) {
    // Equivalent to the constructor; provideSession below serves callers that already hold both
    // dependencies.
    return new ProvideSessionFactory(module, context, eventBus);
  }

  public static RemoteConfig provideSession(ServiceModule instance, Context context,
      Bus eventBus) {
    return Preconditions.checkNotNull(instance.provideRemoteConfig(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RemoteConfig get() {
    // Reads the Context and then the Bus from their providers on each call; nothing is cached, so
    // repeated calls reach the module each time.
    return provideSession(module, context.get(), eventBus.get());
  }
}
