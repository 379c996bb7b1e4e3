/*
 * Reads the three password fields when the debounced submit button is pressed and shows at most
 * one of the two error texts. It dispatches PasswordChangeSubmitted only for a non-empty current
 * password and a strong new password that matches its confirmation. Views are looked up in the
 * container view on every use, so the container must exist whenever onCreate or submit runs.
 * Subclasses extend onCreate to bind more buttons.
 */
package com.melvarel.managerapp.v3.component.changepassword

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.text.PasswordValidator
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider

/** The password form (current, new, new again): checks the new password and submits the change. */
open class ChangePasswordStateView(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  progressDialogManager: ProgressDialogManager
) : CommonReduxStateView<Unit>("ChangePasswordSV", contextDelegate, stringProvider, progressDialogManager) {

  /**
   * The cast is unchecked, so requesting the wrong widget type fails with ClassCastException at
   * the caller. A null containerView throws at the !! operator.
   */
  private fun <T> view(id: Int): T = contextDelegate.containerView!!.findViewById<android.view.View>(id) as T

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  open fun onCreate() {
    view<Button>(R.id.submitButton).setOnClickListener(DebouncedClickListener {
      submit()
      true
    })
  }

  private fun submit() {
    val current = view<EditText>(R.id.currentPasswordInput).text?.toString().orEmpty()
    val newPassword = view<EditText>(R.id.newPasswordInput).text?.toString().orEmpty()
    val confirm = view<EditText>(R.id.newPasswordConfirmInput).text?.toString().orEmpty()
    val strong = PasswordValidator.instance.isStrongPassword(newPassword)
    view<TextView>(R.id.newPasswordErrorText).apply {
      // A weak new password shows only the rule error, whatever the confirmation field holds.
      isVisible = !strong
      text = getString(R.string.reset_password_password_out_of_rule)
    }
    view<TextView>(R.id.newPasswordConfirmErrorText).apply {
      // The mismatch error appears only after the new password passes the strength check. For
      // example, a strong "abc" typed against "abd" shows this text, while a weak one shows the
      // rule error instead.
      isVisible = strong && newPassword != confirm
      text = getString(R.string.reset_password_password_confirm_not_matched)
    }
    // An empty current password blocks submission silently, since no error text covers that case.
    if (current.isNotEmpty() && strong && newPassword == confirm) {
      dispatch(ChangePasswordEvent.PasswordChangeSubmitted(current, newPassword))
    }
  }
}
