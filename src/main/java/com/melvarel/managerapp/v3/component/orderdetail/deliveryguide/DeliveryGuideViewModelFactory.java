/*
 * Creates DeliveryGuideViewModel instances from a caller-given state and order id plus an OrderApi
 * taken from an injected provider.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide;

import com.melvarel.managerapp.v3.common.service.OrderApi;
import javax.inject.Inject;
import javax.inject.Provider;

public final class DeliveryGuideViewModelFactory implements DeliveryGuideViewModel.DeliveryGuideViewModelFactory {
  private final Provider<OrderApi> orderApiProvider;

  @Inject
  public DeliveryGuideViewModelFactory(Provider<OrderApi> orderApiProvider) {
    this.orderApiProvider = orderApiProvider;
  }

  @Override
  public DeliveryGuideViewModel create(State state, long orderId) {
    // The provider is read on every create call, so each view model gets whatever OrderApi the
    // provider returns at that moment.
    return new DeliveryGuideViewModel(state, orderId, orderApiProvider.get());
  }
}
