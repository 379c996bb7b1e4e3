/*
 * Dagger factory producing a UserSession. It takes a UserInfraService from its provider and passes
 * it to ServiceModule.provideUserSession, which calls UserSession.Companion.create.
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.network.lastmile.common.UserInfraService;

public final class UserSessionFactory implements Factory<UserSession> {
  private final ServiceModule module;

  private final Provider<UserInfraService> serviceProvider;

  public UserSessionFactory(ServiceModule module, Provider<UserInfraService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserSession get() {
    // The service provider is read on every call.
    return provideUserSession(module, serviceProvider.get());
  }

  public static UserSessionFactory create(ServiceModule module,
      Provider<UserInfraService> serviceProvider) {
    return new UserSessionFactory(module, serviceProvider);
  }

  public static UserSession provideUserSession(ServiceModule module, UserInfraService service) {
    // A null from the module becomes a NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(module.provideUserSession(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
