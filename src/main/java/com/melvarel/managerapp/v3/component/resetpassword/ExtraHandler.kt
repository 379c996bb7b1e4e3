/*
 * Turns errors raised during the reset-password flow into user feedback. handleError reads the
 * error carried by a ShowError action. For a RemoteErrorException whose code is user-not-found,
 * phone-mismatch or not-employed, it shows a short toast and finishes the screen. Every other
 * error, including ones that aren't remote, goes to the ManagerExtraHandler handling.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import net.fenvinex.android.architecture.redux.Action
import androidx.lifecycle.Lifecycle
import app.network.api.RemoteErrorException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.trello.rxlifecycle3.LifecycleProvider
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class ExtraHandler(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        dialogManager: DialogManager,
        toaster: ToastManager,
        rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
        accountManager: AccountRepository
) : ManagerExtraHandler("ResetPasswordExtra", contextDelegate, stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager) {

    override fun handleError(error: Action.ShowError) {
        // The as? cast and the ?. chain give null when the error isn't a RemoteErrorException or
        // carries no error body, so those cases fall through to else.
        when ((error.error as? RemoteErrorException)?.error?.errorCode) {
            // Both of these codes show the same no-user message.
            ErrorCodeDto.USER_NOT_FOUND,
            ErrorCodeDto.NOT_EQUAL_PHONE_NUMBER -> {
                toaster.toast(R.string.find_password_user_info_not_found_no_user_msg, ToastManager.ToastLength.SHORT)
                // Finishing here ends the screen instead of leaving the user on the form after one
                // of these codes.
                finish()
            }
            ErrorCodeDto.USER_NOT_EMPLOYED -> {
                toaster.toast(R.string.find_password_user_info_not_found_not_employed_msg, ToastManager.ToastLength.SHORT)
                finish()
            }
            else -> super.handleError(error)
        }
    }

    companion object
}
