/*
 * Static setters that put injected dependencies directly into the fields of
 * LoginAgreementFragment, one per method. They make no null checks and need no call order.
 */
package com.melvarel.managerapp.v3.component.agreement.login;

import com.melvarel.managerapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class LoginAgreementInjector {

    /**
     * Sets the fragment's fallback ErrorHandler field.
     */
    public static void setNavigator(
            LoginAgreementFragment target,
            ErrorHandler managerFallbackErrorHandler
    ) {
        target.managerFallbackErrorHandler = managerFallbackErrorHandler;
    }

    public static void setProgressDialogManager(
            LoginAgreementFragment target,
            ProgressDialogManager progressDialogManager
    ) {
        target.progressDialogManager = progressDialogManager;
    }

    /**
     * Takes a ToastManager and stores it in the toaster field.
     */
    public static void setDialogManager(
            LoginAgreementFragment target,
            ToastManager toaster
    ) {
        target.toaster = toaster;
    }

    /**
     * Typed as the ViewModel's AssistedFactory, which LoginAgreementViewModelFactory implements.
     */
    public static void setViewModelFactory(
            LoginAgreementFragment target,
            LoginAgreementViewModel.AssistedFactory viewModelFactory
    ) {
        target.viewModelFactory = viewModelFactory;
    }
}
