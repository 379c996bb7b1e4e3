/*
 * Exposes a static entry point that obtains the account MessageHandler from
 * FcmHandlerModule.provideAccountHandler using an AccountRepository, and rejects a null result
 * with a NullPointerException.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import com.melvarel.managerapp.v3.common.service.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccountHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideAccountHandler(FcmHandlerModule instance,
      AccountRepository accountRepository) {
    return Preconditions.checkNotNull(instance.provideAccountHandler(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
