package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide;

import com.melvarel.managerapp.v3.common.service.OrderApi;
import javax.inject.Provider;

public final class DeliveryGuideViewModelFactory implements DeliveryGuideViewModel.Factory {
  private final Provider<OrderApi> orderApiProvider;

  public DeliveryGuideViewModelFactory(Provider<OrderApi> orderApiProvider) {
    this.orderApiProvider = orderApiProvider;
  }

  @Override
  public DeliveryGuideViewModel create(State state, long orderId) {
    return new DeliveryGuideViewModel(state, orderId, orderApiProvider.get());
  }
}
