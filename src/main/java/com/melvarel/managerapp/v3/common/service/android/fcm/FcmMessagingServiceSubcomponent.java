/*
 * Declares the Dagger Android injector for FcmMessagingService, along with a nested factory type
 * that creates it.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import dagger.android.AndroidInjector;

public interface FcmMessagingServiceSubcomponent extends AndroidInjector<FcmMessagingService> {
  interface Builder extends AndroidInjector.Factory<FcmMessagingService> {
  }
}
