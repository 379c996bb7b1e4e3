/*
 * Dagger factory that derives an OkHttpClient from another OkHttpClient and an Android Context by
 * passing both to the module's provideOkHttpClient. Each get resolves the client provider first
 * and the context provider second. A null result is rejected with a NullPointerException.
 */
package com.melvarel.managerapp.v3.common.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SessionClientFactory implements Factory<OkHttpClient> {
  private final AbTestModule module;

  /**
   * Supplies the input client. This must not resolve back through this factory, or get would call
   * itself without end.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Context> contextProvider;

  public SessionClientFactory(AbTestModule module, Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionClientFactory create(AbTestModule module, Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider) {
    return new SessionClientFactory(module, clientProvider, contextProvider);
  }

  public static OkHttpClient provideSessionClient(AbTestModule instance, OkHttpClient okHttpClient, Context context) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(okHttpClient, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideSessionClient(module, clientProvider.get(), contextProvider.get());
  }
}
