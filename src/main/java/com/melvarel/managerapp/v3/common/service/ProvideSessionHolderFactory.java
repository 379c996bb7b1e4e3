package com.melvarel.managerapp.v3.common.service;

import app.network.api.SessionHolder;

public final class ProvideSessionHolderFactory implements h.b.c<SessionHolder> {
  private final ServiceModule module;

  private final k.a.a<AccountRepository> accountRepository;

  public ProvideSessionHolderFactory(ServiceModule module, k.a.a<AccountRepository> accountRepository) {
    this.module = module;
    this.accountRepository = accountRepository;
  }

  public static ProvideSessionHolderFactory create(ServiceModule module,
      k.a.a<AccountRepository> accountRepository) {
    return new ProvideSessionHolderFactory(module, accountRepository);
  }

  public static SessionHolder provideSessionHolder(ServiceModule instance,
      AccountRepository accountRepository) {
    return h.b.e_2.c(instance.provideAccountRepository(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionHolder get() {
    return provideSessionHolder(module, accountRepository.get());
  }
}
