/*
 * Static provideSecondHandler delegates to FcmHandlerModule.provideMcashEntryHandler with a
 * Publisher and throws NullPointerException if that returns null.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SecondHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideSecondHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideMcashEntryHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
