/*
 * Provides a static method that asks FcmHandlerModule.provideContextHandler for a MessageHandler
 * built from an Android Context, failing with NullPointerException on a null result.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideContextHandler(FcmHandlerModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideContextHandler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
