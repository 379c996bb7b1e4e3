/*
 * Supplies an AgreementApi to Dagger through ServiceModule.provideSessionService, which receives
 * an AgreementsApi resolved from its Provider. get() performs that resolution on each call, and
 * the static helper rejects a null module result.
 */
package com.melvarel.managerapp.v3.common.service;

import app.network.api.AgreementsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionServiceFactory implements Factory<AgreementApi> {
  private final ServiceModule module;

  private final Provider<AgreementsApi> agreementsApiProvider;

  public SessionServiceFactory(ServiceModule module, Provider<AgreementsApi> agreementsApiProvider) {
    this.module = module;
    this.agreementsApiProvider = agreementsApiProvider;
  }

  public static SessionServiceFactory create(ServiceModule module,
      Provider<AgreementsApi> agreementsApiProvider) {
    return new SessionServiceFactory(module, agreementsApiProvider);
  }

  public static AgreementApi provideSessionService(ServiceModule instance,
      AgreementsApi agreementsApi) {
    // A null from the module surfaces here as a NullPointerException with this message, rather
    // than later at the point where the value is injected.
    return Preconditions.checkNotNull(instance.provideSessionService(agreementsApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AgreementApi get() {
    return provideSessionService(module, agreementsApiProvider.get());
  }
}
