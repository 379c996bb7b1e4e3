/*
 * Builds NoticeDetailViewModel instances from a caller-supplied initial state, a ManagerService
 * and an Otto event bus, taking both services from providers injected at construction.
 */
package com.melvarel.managerapp.v3.component.notice.detail;

import com.melvarel.managerapp.v3.common.service.ManagerService;

import javax.inject.Provider;

public final class NoticeDetailViewModelProvider
    implements NoticeDetailViewModel.NoticeDetailViewModelFactory {
  private final Provider<ManagerService> serviceProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  public NoticeDetailViewModelProvider(Provider<ManagerService> serviceProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    this.serviceProvider = serviceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NoticeDetailViewModel create(State initialState) {
    // Both providers are asked on every create call, so whether view models share a service or bus
    // depends on how those providers are bound.
    return new NoticeDetailViewModel(initialState, serviceProvider.get(), eventBusProvider.get());
  }
}
