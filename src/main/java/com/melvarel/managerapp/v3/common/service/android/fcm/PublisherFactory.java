/*
 * Adapts an Otto Bus into the Publisher interface by handing the bus to
 * FcmHandlerModule.providePublisher. get() resolves the bus from its Provider on each call, and
 * the static helper refuses a null Publisher with a NullPointerException.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublisherFactory implements Factory<Publisher> {
  private final FcmHandlerModule module;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  public PublisherFactory(FcmHandlerModule module, Provider<com.squareup.otto.Bus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  public static PublisherFactory create(FcmHandlerModule module,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    return new PublisherFactory(module, eventBusProvider);
  }

  /**
   * A non-null Publisher from the module is returned unchanged; null raises the exception with
   * this message.
   */
  public static Publisher providePublisher(FcmHandlerModule instance, com.squareup.otto.Bus eventBus) {
    return Preconditions.checkNotNull(instance.providePublisher(eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Publisher get() {
    return providePublisher(module, eventBusProvider.get());
  }
}
