/*
 * Builds StoreNoticeViewModel instances from a caller-supplied State and a TimeService supplied by
 * a provider.
 */
package com.melvarel.managerapp.v3.component.storenotice;

import com.melvarel.managerapp.v3.common.service.TimeService;

import javax.inject.Provider;

public final class StoreNoticeViewModelFactory implements StoreNoticeViewModel.Factory {
   private final Provider<TimeService> serviceProvider;

   public StoreNoticeViewModelFactory(Provider<TimeService> serviceProvider) {
      this.serviceProvider = serviceProvider;
   }

   @Override
   public StoreNoticeViewModel create(State state) {
      // The provider is asked on each call, so every view model gets whatever TimeService the
      // provider returns at that time.
      return new StoreNoticeViewModel(state, this.serviceProvider.get());
   }
}
