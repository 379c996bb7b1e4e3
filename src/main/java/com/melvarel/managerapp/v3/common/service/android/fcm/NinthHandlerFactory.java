/*
 * Static provideNinthHandler returns the handler from
 * FcmHandlerModule.provideWeatherExtraChargeOnHandler for the given Publisher, throwing
 * NullPointerException if it is null.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NinthHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideNinthHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideWeatherExtraChargeOnHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
