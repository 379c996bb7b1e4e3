/*
 * Offers a static method that builds a MessageHandler from a Moshi instance, an AccountRepository
 * and a Publisher through FcmHandlerModule.provideAccountMoshiHandler. It throws
 * NullPointerException with the given message if the module returns null.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import com.squareup.moshi.Moshi;

import com.melvarel.managerapp.v3.common.service.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccountMoshiHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideAccountMoshiHandler(FcmHandlerModule instance, Moshi moshi,
      AccountRepository accountRepository, Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideAccountMoshiHandler(moshi, accountRepository, publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
