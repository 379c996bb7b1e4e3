/*
 * Static provideEighthHandler returns the handler from
 * FcmHandlerModule.provideWeatherExtraChargeOffHandler, built from a Publisher; a null result
 * raises NullPointerException.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EighthHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideEighthHandler(FcmHandlerModule instance,
      Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideWeatherExtraChargeOffHandler(publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
