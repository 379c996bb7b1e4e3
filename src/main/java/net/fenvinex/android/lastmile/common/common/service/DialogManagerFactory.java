/*
 * Dagger factory producing a ListBanksService. It takes a BankApi from its provider and lets
 * ServiceModule.provideDialogManager build the service with Schedulers.io().
 */
package net.fenvinex.android.lastmile.common.common.service;

import dagger.internal.Factory;
import app.network.api.BankApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogManagerFactory implements Factory<ListBanksService> {
  private final ServiceModule module;

  private final Provider<BankApi> argProvider;

  public DialogManagerFactory(ServiceModule module, Provider<BankApi> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public ListBanksService get() {
    // The BankApi provider is queried on each call.
    return provideDialogManager(module, argProvider.get());
  }

  public static DialogManagerFactory create(ServiceModule module,
      Provider<BankApi> argProvider) {
    return new DialogManagerFactory(module, argProvider);
  }

  public static ListBanksService provideDialogManager(ServiceModule module, BankApi arg) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDialogManager(arg), "Cannot return null from a non-@Nullable @Provides method");
  }
}
