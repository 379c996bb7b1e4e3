/*
 * Static provideFirstHandler obtains a MessageHandler from
 * FcmHandlerModule.provideMcashBalanceChangedHandler, passing the Publisher, and rejects a null
 * result with NullPointerException.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirstHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideFirstHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideMcashBalanceChangedHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
