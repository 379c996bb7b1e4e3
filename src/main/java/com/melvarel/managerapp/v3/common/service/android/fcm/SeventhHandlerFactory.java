/*
 * Static provideSeventhHandler returns the MessageHandler from
 * FcmHandlerModule.provideZeroPickUpDelayHandler for the given Publisher, raising
 * NullPointerException on null.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SeventhHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideSeventhHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideZeroPickUpDelayHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
