package com.melvarel.managerapp.v3.component.changepassword

import net.fenvinex.android.architecture.redux.core.ReduxEvent

sealed class ChangePasswordEvent : ReduxEvent {
  class PasswordChangeSubmitted(val currentPassword: String, val newPassword: String) :
    ChangePasswordEvent()
  object ChangeSucceeded : ChangePasswordEvent(), ReduxEvent.SubscribeAction
}
