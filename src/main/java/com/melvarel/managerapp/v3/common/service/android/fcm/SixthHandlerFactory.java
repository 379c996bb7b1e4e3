/*
 * Static provideSixthHandler delegates to FcmHandlerModule.providePickUpDelayHandler with a
 * Publisher and throws NullPointerException on a null result.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SixthHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideSixthHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.providePickUpDelayHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
