/*
 * Writes dependencies into the fields of a given LoginFragment, one static method per field, each
 * overwriting any earlier value. The methods do not read or depend on each other, so they can be
 * called in any order. Field names do not always follow the method or type names, so check the
 * target field before changing one.
 */
package com.melvarel.managerapp.v3.component.login;

import com.melvarel.managerapp.v3.base.ErrorHandler;
import com.melvarel.managerapp.v3.common.service.AccountRepository;
import com.melvarel.managerapp.v3.common.service.RemoteConfig;
import com.melvarel.managerapp.v3.common.service.UserPreferences;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class LoginScreenInjector {
    /**
     * injectCommonService stores the AccountRepository in the field named accountManager.
     */
    public static void injectCommonService(LoginFragment loginFragment, AccountRepository accountRepository) {
        loginFragment.accountManager = accountRepository;
    }

    public static void injectDialogManager(LoginFragment loginFragment, DialogManager dialogManager) {
        loginFragment.dialogManager = dialogManager;
    }

    /**
     * injectBase stores the ErrorHandler in managerFallbackErrorHandler.
     */
    public static void injectBase(LoginFragment loginFragment, ErrorHandler errorHandler) {
        loginFragment.managerFallbackErrorHandler = errorHandler;
    }

    public static void injectProgressDialogManager(LoginFragment loginFragment, ProgressDialogManager progressDialogManager) {
        loginFragment.progressDialogManager = progressDialogManager;
    }

    public static void injectRemoteConfig(LoginFragment loginFragment, RemoteConfig remoteConfig) {
        loginFragment.remoteConfig = remoteConfig;
    }

    /**
     * The ToastManager goes into the field named toaster.
     */
    public static void injectToaster(LoginFragment loginFragment, ToastManager toastManager) {
        loginFragment.toaster = toastManager;
    }

    /**
     * UserPreferences is kept in the field named userInfo.
     */
    public static void injectUserInfo(LoginFragment loginFragment, UserPreferences userPreferences) {
        loginFragment.userInfo = userPreferences;
    }

    /**
     * LoginViewModelFactory in this package implements this Factory interface.
     */
    public static void injectViewModelFactory(LoginFragment loginFragment, LoginViewModel.Factory factory) {
        loginFragment.viewModelFactory = factory;
    }
}
