/*
 * Builds NoticeListViewModel instances from an initial state and a ManagerService supplied by an
 * injected provider.
 */
package com.melvarel.managerapp.v3.component.notice.list;

import com.melvarel.managerapp.v3.common.service.ManagerService;

import javax.inject.Provider;

public final class NoticeListViewModelProvider
    implements NoticeListViewModel.NoticeListViewModelFactory {
  private final Provider<ManagerService> serviceProvider;

  public NoticeListViewModelProvider(Provider<ManagerService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NoticeListViewModel create(State initialState) {
    // The provider is asked afresh on each create call, and no event bus is passed here.
    return new NoticeListViewModel(initialState, serviceProvider.get());
  }
}
