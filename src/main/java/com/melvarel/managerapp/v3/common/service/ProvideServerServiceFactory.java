package com.melvarel.managerapp.v3.common.service;

import lastmile.manager.infra.AuthApi;

public final class ProvideServerServiceFactory implements h.b.c<AuthService> {
  private final ServiceModule module;

  private final k.a.a<AuthApi> authApi;

  public ProvideServerServiceFactory(ServiceModule module, k.a.a<AuthApi> authApi) {
    this.module = module;
    this.authApi = authApi;
  }

  public static ProvideServerServiceFactory create(ServiceModule module,
      k.a.a<AuthApi> authApi) {
    return new ProvideServerServiceFactory(module, authApi);
  }

  public static AuthService provideServerService(ServiceModule instance,
      AuthApi authApi) {
    return h.b.e_2.c(instance.provideServerService(authApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthService get() {
    return provideServerService(module, authApi.get());
  }
}
