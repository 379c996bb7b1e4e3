/*
 * Dagger factory that supplies an RxErrorCallAdapterFactory by calling the held AbTestModule's
 * provideErrorHandlingCallAdapterFactory on every get; a null result fails at once with a
 * NullPointerException carrying the given message.
 */
package com.melvarel.managerapp.v3.common.service.di;

import app.network.RxErrorCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConverterFactoryFactory implements Factory<RxErrorCallAdapterFactory> {
  private final AbTestModule module;

  public ConverterFactoryFactory(AbTestModule module) {
    this.module = module;
  }

  public static ConverterFactoryFactory create(AbTestModule module) {
    return new ConverterFactoryFactory(module);
  }

  public static RxErrorCallAdapterFactory provideConverterFactory(AbTestModule instance) {
    return Preconditions.checkNotNull(instance.provideErrorHandlingCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxErrorCallAdapterFactory get() {
    // The result has the type that RetrofitFactory's callAdapterFactoryProvider yields.
    return provideConverterFactory(module);
  }
}
