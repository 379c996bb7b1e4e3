/*
 * Static setters that each assign one dependency to a field of a DeliveryGuideDialogFragment. They
 * only store the values, so the fields stay unset until the caller runs them.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide;

import com.melvarel.managerapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor;

public final class DeliveryGuideInjector {
  public static void injectService(DeliveryGuideDialogFragment instance,
      NetworkStateMonitor service) {
    // The NetworkStateMonitor is stored as connectivityService.
    instance.connectivityService = service;
  }

  public static void injectBase(DeliveryGuideDialogFragment instance,
      ErrorHandler base) {
    // The ErrorHandler is stored as managerFallbackErrorHandler.
    instance.managerFallbackErrorHandler = base;
  }

  public static void injectViewModelFactory(DeliveryGuideDialogFragment instance,
      DeliveryGuideViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
