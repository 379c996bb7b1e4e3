/*
 * Static provideFifthHandler delegates to FcmHandlerModule.provideMcashPendingHandler with a
 * Publisher and throws NullPointerException if that returns null.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FifthHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideFifthHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideMcashPendingHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
