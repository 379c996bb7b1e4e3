/*
 * Supplies a MessageHandler through a static call to
 * FcmHandlerModule.provideEnforcedAssignmentConfirmHandler, which receives a Moshi instance and a
 * Publisher. A null return raises NullPointerException with the given message.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

public abstract class EnforcedAssignmentConfirmHandlerFactory implements Factory<MessageHandler> {
  public static MessageHandler provideEnforcedAssignmentConfirmHandler(FcmHandlerModule instance,
      Moshi moshi, Publisher publisher) {
    return Preconditions.checkNotNull(instance.provideEnforcedAssignmentConfirmHandler(moshi, publisher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
