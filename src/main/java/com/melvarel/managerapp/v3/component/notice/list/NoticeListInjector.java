/*
 * Static helpers that write dependencies straight into NoticeListFragment fields, which must
 * therefore be non-final and visible within this package. Each method sets one field, with no null
 * check, and replaces any earlier value.
 */
package com.melvarel.managerapp.v3.component.notice.list;

import com.melvarel.managerapp.v3.base.ErrorHandler;

import com.melvarel.managerapp.v3.component.notice.list.NoticeListViewModel.NoticeListViewModelFactory;
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor;

public final class NoticeListInjector {
  public static void injectBase(NoticeListFragment target, ErrorHandler fallbackErrorHandler) {
    target.managerFallbackErrorHandler = fallbackErrorHandler;
  }

  public static void injectService(NoticeListFragment target,
      NetworkStateMonitor connectivityService) {
    target.connectivityService = connectivityService;
  }

  /**
   * Unlike the detail screen's injector, this one also hands the fragment an Otto bus directly.
   */
  public static void injectEventBus(NoticeListFragment target, com.squareup.otto.Bus bus) {
    target.bus = bus;
  }

  public static void injectViewModelFactory(NoticeListFragment target,
      NoticeListViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
