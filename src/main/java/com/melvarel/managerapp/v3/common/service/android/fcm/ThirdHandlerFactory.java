/*
 * Static provideThirdHandler obtains a MessageHandler from
 * FcmHandlerModule.provideOrderCountInvalidatedHandler, passing the Publisher, and rejects null
 * with NullPointerException.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ThirdHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideThirdHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideOrderCountInvalidatedHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
