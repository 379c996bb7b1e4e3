/*
 * Declares the AndroidInjector for DeliveryGuideDialogFragment, with a nested Builder acting as
 * its factory.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide;

import dagger.android.AndroidInjector;

public interface DeliveryGuideSubcomponent extends AndroidInjector<DeliveryGuideDialogFragment> {

  interface Builder extends AndroidInjector.Factory<DeliveryGuideDialogFragment> {
  }

}
