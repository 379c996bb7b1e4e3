/*
 * Supplies an AuthService by passing an AuthApi to ServiceModule.provideServerService, rejecting a
 * null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import lastmile.manager.infra.AuthApi;

public final class ProvideServerServiceFactory implements Factory<AuthService> {
  private final ServiceModule module;

  private final Provider<AuthApi> authApi;

  public ProvideServerServiceFactory(ServiceModule module, Provider<AuthApi> authApi) {
    this.module = module;
    this.authApi = authApi;
  }

  public static ProvideServerServiceFactory create(ServiceModule module,
      Provider<AuthApi> authApi) {
    return new ProvideServerServiceFactory(module, authApi);
  }

  public static AuthService provideServerService(ServiceModule instance,
      AuthApi authApi) {
    // A null result from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideServerService(authApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthService get() {
    // The AuthApi provider is read on every call, so each get asks the module again.
    return provideServerService(module, authApi.get());
  }
}
