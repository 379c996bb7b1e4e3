package com.melvarel.managerapp.v3.common.service;

import lastmile.manager.infra.PartnerApi;

public final class ProvidePartnerServiceFactory implements h.b.c<ManagerService> {
  private final ServiceModule module;

  private final k.a.a<PartnerApi> partnerApi;

  private final k.a.a<AccountRepository> accountRepository;

  public ProvidePartnerServiceFactory(ServiceModule module, k.a.a<PartnerApi> partnerApi,
      k.a.a<AccountRepository> accountRepository) {
    this.module = module;
    this.partnerApi = partnerApi;
    this.accountRepository = accountRepository;
  }

  public static ProvidePartnerServiceFactory create(ServiceModule module,
      k.a.a<PartnerApi> partnerApi, k.a.a<AccountRepository> accountRepository) {
    return new ProvidePartnerServiceFactory(module, partnerApi, accountRepository);
  }

  public static ManagerService providePartnerService(ServiceModule instance,
      PartnerApi partnerApi, AccountRepository accountRepository) {
    return h.b.e_2.c(instance.providePartnerService(partnerApi, accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ManagerService get() {
    return providePartnerService(module, partnerApi.get(), accountRepository.get());
  }
}
