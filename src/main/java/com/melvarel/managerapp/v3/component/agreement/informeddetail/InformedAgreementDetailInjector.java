/*
 * Static setters that write injected dependencies straight into the fields of
 * InformedAgreementDetailFragment, one dependency per method. They check nothing, so each field
 * takes whatever is passed, null included. No setter depends on another having run first.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail;

import com.melvarel.managerapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

public final class InformedAgreementDetailInjector {

    public static void setDialogManager(
            InformedAgreementDetailFragment target,
            DialogManager dialogManager
    ) {
        target.dialogManager = dialogManager;
    }

    /**
     * Fills managerFallbackErrorHandler with the given ErrorHandler.
     */
    public static void setNavigator(
            InformedAgreementDetailFragment target,
            ErrorHandler fallbackErrorHandler
    ) {
        target.managerFallbackErrorHandler = fallbackErrorHandler;
    }

    public static void setProgressDialogManager(
            InformedAgreementDetailFragment target,
            ProgressDialogManager progressDialogManager
    ) {
        target.progressDialogManager = progressDialogManager;
    }

    /**
     * Takes the ViewModel's ViewModelFactory type, which InformedAgreementDetailViewModelFactory
     * implements.
     */
    public static void setViewModelFactory(
            InformedAgreementDetailFragment target,
            InformedAgreementDetailViewModel.ViewModelFactory viewModelFactory
    ) {
        target.viewModelFactory = viewModelFactory;
    }
}
