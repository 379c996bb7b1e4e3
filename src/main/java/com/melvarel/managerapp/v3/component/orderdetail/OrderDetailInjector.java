/*
 * Static setters that each place one dependency straight into a field of an OrderDetailFragment.
 * Each method only assigns, so the caller chooses the order, and a field stays unset until its
 * setter has run.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import com.melvarel.managerapp.v3.common.service.AppPreferences;
import com.melvarel.managerapp.v3.common.service.AuthRequiredService;

public final class OrderDetailInjector {
  public static void injectService(OrderDetailFragment instance, AppPreferences service) {
    // The AppPreferences argument is stored in the fragment's localConfig field.
    instance.localConfig = service;
  }

  public static void injectAuthService(OrderDetailFragment instance,
      AuthRequiredService authService) {
    instance.authRequiredService = authService;
  }

  public static void injectExtraHandler(OrderDetailFragment instance, ExtraHandler extraHandler) {
    instance.extraHandler = extraHandler;
  }

  public static void injectStateView(OrderDetailFragment instance, StateView stateView) {
    instance.stateView = stateView;
  }

  /**
   * The presenter is stored in the fragment's viewModel field.
   */
  public static void injectPresenter(OrderDetailFragment instance, OrderDetailPresenter viewModel) {
    instance.viewModel = viewModel;
  }
}
