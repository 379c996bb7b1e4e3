/*
 * Supplies a ManagerService by passing a PartnerApi and an AccountRepository to
 * ServiceModule.providePartnerService; a null result is rejected.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import lastmile.manager.infra.PartnerApi;

public final class ProvidePartnerServiceFactory implements Factory<ManagerService> {
  private final ServiceModule module;

  private final Provider<PartnerApi> partnerApi;

  private final Provider<AccountRepository> accountRepository;

  public ProvidePartnerServiceFactory(ServiceModule module, Provider<PartnerApi> partnerApi,
      Provider<AccountRepository> accountRepository) {
    // Only stores the providers; neither dependency is read until get runs.
    this.module = module;
    this.partnerApi = partnerApi;
    this.accountRepository = accountRepository;
  }

  public static ProvidePartnerServiceFactory create(ServiceModule module,
      Provider<PartnerApi> partnerApi, Provider<AccountRepository> accountRepository) {
    return new ProvidePartnerServiceFactory(module, partnerApi, accountRepository);
  }

  public static ManagerService providePartnerService(ServiceModule instance,
      PartnerApi partnerApi, AccountRepository accountRepository) {
    // checkNotNull throws NullPointerException with this message if the module returns null;
    // otherwise the service is returned unchanged.
    return Preconditions.checkNotNull(instance.providePartnerService(partnerApi, accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ManagerService get() {
    // PartnerApi is resolved before AccountRepository on each call, matching the parameter order
    // of providePartnerService; nothing is cached here.
    return providePartnerService(module, partnerApi.get(), accountRepository.get());
  }
}
