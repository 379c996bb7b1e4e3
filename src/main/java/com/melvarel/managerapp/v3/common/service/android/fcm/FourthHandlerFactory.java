/*
 * Static provideFourthHandler returns the MessageHandler from
 * FcmHandlerModule.provideCustomNotificationHandler for the given Publisher, raising
 * NullPointerException when the module yields null.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FourthHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideFourthHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideCustomNotificationHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
