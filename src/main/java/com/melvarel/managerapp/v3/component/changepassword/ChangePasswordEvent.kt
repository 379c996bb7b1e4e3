/*
 * Actions of the change-password screen: a submission carrying both passwords, and
 * ChangeSucceeded, which is also a ReduxAction.SubscribeAction.
 */
package com.melvarel.managerapp.v3.component.changepassword

import net.fenvinex.android.architecture.redux.core.ReduxAction

sealed class ChangePasswordEvent : ReduxAction {
  class PasswordChangeSubmitted(val currentPassword: String, val newPassword: String) :
    ChangePasswordEvent()
  object ChangeSucceeded : ChangePasswordEvent(), ReduxAction.SubscribeAction
}
