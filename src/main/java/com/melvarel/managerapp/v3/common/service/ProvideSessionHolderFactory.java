/*
 * Supplies the SessionHolder by handing an AccountRepository to
 * ServiceModule.provideAccountRepository, rejecting a null result.
 */
package com.melvarel.managerapp.v3.common.service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.network.api.SessionHolder;

public final class ProvideSessionHolderFactory implements Factory<SessionHolder> {
  private final ServiceModule module;

  private final Provider<AccountRepository> accountRepository;

  public ProvideSessionHolderFactory(ServiceModule module, Provider<AccountRepository> accountRepository) {
    this.module = module;
    this.accountRepository = accountRepository;
  }

  public static ProvideSessionHolderFactory create(ServiceModule module,
      Provider<AccountRepository> accountRepository) {
    return new ProvideSessionHolderFactory(module, accountRepository);
  }

  public static SessionHolder provideSessionHolder(ServiceModule instance,
      AccountRepository accountRepository) {
    // The module returns the SessionHolder built from the repository; if it returns null,
    // checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAccountRepository(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionHolder get() {
    // The AccountRepository is obtained from its provider at every call, not when the factory is
    // created.
    return provideSessionHolder(module, accountRepository.get());
  }
}
