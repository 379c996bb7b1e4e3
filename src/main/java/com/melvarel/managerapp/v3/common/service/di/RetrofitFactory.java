/*
 * Dagger factory for Retrofit that gathers three inputs from their providers: an OkHttpClient, a
 * Moshi and an RxErrorCallAdapterFactory. It passes them to the module's provideRetrofit. Every
 * get resolves the three providers in that order and calls provideRetrofit again, so any reuse of
 * instances rests with the providers or the module. A null result throws a NullPointerException.
 */
package com.melvarel.managerapp.v3.common.service.di;

import app.network.RxErrorCallAdapterFactory;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final AbTestModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the Moshi that provideRetrofit takes as its second argument.
   */
  private final Provider<Moshi> converterFactoryProvider;

  private final Provider<RxErrorCallAdapterFactory> callAdapterFactoryProvider;

  public RetrofitFactory(AbTestModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> converterFactoryProvider,
      Provider<RxErrorCallAdapterFactory> callAdapterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  public static RetrofitFactory create(AbTestModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> converterFactoryProvider,
      Provider<RxErrorCallAdapterFactory> callAdapterFactoryProvider) {
    return new RetrofitFactory(module, okHttpClientProvider, converterFactoryProvider, callAdapterFactoryProvider);
  }

  /**
   * Static form that works without a factory instance. The arguments must follow the module
   * method's order: client, then Moshi, then call adapter factory.
   */
  public static Retrofit provideRetrofit(AbTestModule instance, OkHttpClient okHttpClient,
      Moshi converterFactory, RxErrorCallAdapterFactory callAdapterFactory) {
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, converterFactory, callAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get());
  }
}
