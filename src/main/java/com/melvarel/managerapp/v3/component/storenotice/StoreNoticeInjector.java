/*
 * Static helpers that each assign one dependency onto a StoreNoticeFragment field. They share no
 * state and need no particular call order.
 */
package com.melvarel.managerapp.v3.component.storenotice;

import com.melvarel.managerapp.v3.base.ErrorHandler;
import com.melvarel.managerapp.v3.common.service.AccountRepository;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class StoreNoticeInjector {
   /**
    * The AccountRepository is stored in the field named accountManager.
    */
   public static void injectService(StoreNoticeFragment instance, AccountRepository accountRepository) {
      instance.accountManager = accountRepository;
   }

   public static void injectDialogManager(StoreNoticeFragment instance, DialogManager dialogManager) {
      instance.dialogManager = dialogManager;
   }

   /**
    * The ErrorHandler goes into managerFallbackErrorHandler.
    */
   public static void injectBaseDelegate(StoreNoticeFragment instance, ErrorHandler errorHandler) {
      instance.managerFallbackErrorHandler = errorHandler;
   }

   /**
    * The ToastManager is stored in the field named commonService, not in a field named after
    * toasts.
    */
   public static void injectToastManager(StoreNoticeFragment instance, ToastManager toastManager) {
      instance.commonService = toastManager;
   }

   public static void injectViewModelFactory(StoreNoticeFragment instance, StoreNoticeViewModel.Factory factory) {
      instance.viewModelFactory = factory;
   }
}
