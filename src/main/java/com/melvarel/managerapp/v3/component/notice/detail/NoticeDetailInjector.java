/*
 * Static helpers that write dependencies straight into NoticeDetailFragment fields, so those
 * fields must stay non-final and visible within this package. Each method assigns exactly one
 * field, with no null check, and overwrites whatever value was there before.
 */
package com.melvarel.managerapp.v3.component.notice.detail;

import com.melvarel.managerapp.v3.base.ErrorHandler;

import com.melvarel.managerapp.v3.component.notice.detail.NoticeDetailViewModel.NoticeDetailViewModelFactory;
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor;

public final class NoticeDetailInjector {
  public static void injectBase(NoticeDetailFragment target, ErrorHandler fallbackErrorHandler) {
    target.managerFallbackErrorHandler = fallbackErrorHandler;
  }

  public static void injectService(NoticeDetailFragment target,
      NetworkStateMonitor connectivityService) {
    target.connectivityService = connectivityService;
  }

  public static void injectViewModelFactory(NoticeDetailFragment target,
      NoticeDetailViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
