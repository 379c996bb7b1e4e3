/*
 * Static helpers that each assign one dependency directly onto a SplashFragment field. They hold
 * no state, so they can be called in any order, and each call overwrites whatever the field held
 * before.
 */
package com.melvarel.managerapp.v3.component.splash;

import com.melvarel.managerapp.v3.base.ErrorHandler;
import com.melvarel.managerapp.v3.common.service.AccountRepository;
import com.melvarel.managerapp.v3.common.service.UserPreferences;

import net.fenvinex.android.lastmile.common.common.service.AppUpdater;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class SplashFragmentInjector {
   /**
    * The AccountRepository is stored in the field named accountManager.
    */
   public static void injectService(SplashFragment instance, AccountRepository accountRepository) {
      instance.accountManager = accountRepository;
   }

   /**
    * The AppUpdater goes into the appUpdater field, whatever the method name suggests.
    */
   public static void injectCommonService(SplashFragment instance, AppUpdater appUpdater) {
      instance.appUpdater = appUpdater;
   }

   public static void injectDialogManager(SplashFragment instance, DialogManager dialogManager) {
      instance.dialogManager = dialogManager;
   }

   /**
    * The ErrorHandler is stored as managerFallbackErrorHandler.
    */
   public static void injectBaseDelegate(SplashFragment instance, ErrorHandler errorHandler) {
      instance.managerFallbackErrorHandler = errorHandler;
   }

   /**
    * The ToastManager ends up in the field named toaster.
    */
   public static void injectToastManager(SplashFragment instance, ToastManager toastManager) {
      instance.toaster = toastManager;
   }

   /**
    * UserPreferences is stored under the field name userInfo.
    */
   public static void injectSessionService(SplashFragment instance, UserPreferences userPreferences) {
      instance.userInfo = userPreferences;
   }

   public static void injectViewModelFactory(SplashFragment instance, SplashViewModel.Factory factory) {
      instance.viewModelFactory = factory;
   }
}
