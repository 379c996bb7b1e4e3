/*
 * Static setters that assign the bus handler, extra handler, state view and view model to fields
 * of a ResetPasswordFragment. Each one only stores its argument; the order is left to the caller.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

public final class ResetPasswordInjector {
  public static void injectBusEventHandler(ResetPasswordFragment instance,
      BusEventHandler busEventHandler) {
    instance.busEventHandler = busEventHandler;
  }

  public static void injectExtraHandler(ResetPasswordFragment instance, ExtraHandler extraHandler) {
    instance.extraHandler = extraHandler;
  }

  public static void injectStateView(ResetPasswordFragment instance, StateView stateView) {
    instance.stateView = stateView;
  }

  /**
   * The view model is stored in the fragment's viewModel field.
   */
  public static void injectPresenter(ResetPasswordFragment instance,
      ResetPasswordViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
