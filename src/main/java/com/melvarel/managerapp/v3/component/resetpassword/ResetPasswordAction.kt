/*
 * Closed set of Redux actions for the reset-password flow, where the two terminal outcomes also
 * carry the unsubscribe marker.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class ResetPasswordAction : ReduxAction {

    object Idle : ResetPasswordAction()

    data class Submit(
        val authNumber: String,
        val newPassword: String
    ) : ResetPasswordAction() {
        /**
         * Both secrets are masked, so printing or logging a Submit never shows them.
         */
        override fun toString() =
            "ResetPassword(authNumber=****, newPassword=****)"
    }

    object Completed : ResetPasswordAction(), ReduxAction.UnsubscribeAction

    object Failed : ResetPasswordAction(), ReduxAction.UnsubscribeAction
}
