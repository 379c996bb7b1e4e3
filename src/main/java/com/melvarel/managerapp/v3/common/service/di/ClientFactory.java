/*
 * Dagger factory that returns a Moshi by calling provideMoshi on the held AbTestModule; a null
 * result throws a NullPointerException with the given message.
 */
package com.melvarel.managerapp.v3.common.service.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientFactory implements Factory<Moshi> {
  private final AbTestModule module;

  public ClientFactory(AbTestModule module) {
    this.module = module;
  }

  public static ClientFactory create(AbTestModule module) {
    return new ClientFactory(module);
  }

  public static Moshi provideOkHttpClient(AbTestModule instance) {
    return Preconditions.checkNotNull(instance.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Moshi get() {
    // Nothing is cached here, so each get asks the module again.
    return provideOkHttpClient(module);
  }
}
