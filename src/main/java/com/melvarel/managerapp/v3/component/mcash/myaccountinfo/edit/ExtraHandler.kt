/*
 * Runs the side effects of the bank account edit screen: showing a password confirmation dialog
 * and reacting to an incorrect-password error. A ShowPasswordConfirm action opens the dialog.
 * Submitting a non-empty password builds a BankAccountDto from the form and dispatches
 * UpdateMcashBankAccount. If the server rejects the password, handleError dispatches
 * ShowPasswordConfirm with wrongPassword set to true. That action comes back through handleExtra
 * and reopens the dialog with its warning shown. Every other extra and error goes to the
 * ManagerExtraHandler base.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import net.fenvinex.android.architecture.redux.Action
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import app.network.api.RemoteErrorException
import app.ui.binding.McashMyInfoEditBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.BankDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import ui.dateperiod.CommonAlertDialog

/**
 * The binding is read only when a password is submitted, so the account holder, number and bank
 * are taken from the form as it stands at that moment.
 */
class ExtraHandler(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    dialogManager: DialogManager,
    toaster: ToastManager,
    rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
    accountManager: AccountRepository,
    private val binding: McashMyInfoEditBinding
) : ManagerExtraHandler(
    "McashMyAccountInfoEditExtra", contextDelegate, stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager
) {

    override fun handleExtra(extra: ReduxAction.SubscribeAction) {
        if (extra is MyAccountInfoEditAction.ShowPasswordConfirm) {
            showPasswordDialog(extra.wrongPassword)
        } else {
            super.handleExtra(extra)
        }
    }

    /**
     * Only a RemoteErrorException whose code is PASSWORD_INCORRECT is handled here; the return
     * skips the base class, so no generic error is shown for it.
     */
    override fun handleError(error: Action.ShowError) {
        (error.error as? RemoteErrorException)?.error?.let {
            when (it.errorCode) {
                ErrorCodeDto.PASSWORD_INCORRECT -> {
                    dispatch(MyAccountInfoEditAction.ShowPasswordConfirm(wrongPassword = true))
                    return
                }
                else -> {
                }
            }
        }
        super.handleError(error)
    }

    /**
     * A null or empty password does nothing and leaves the dialog open; otherwise the dialog is
     * closed before the update is dispatched.
     */
    private fun submitPassword(password: String?, dialog: AppCompatDialog) {
        if (!password.isNullOrEmpty()) {
            dialog.dismiss()

            // The selected bank comes from the spinner's tag rather than its selected item.
            val accountInfo = BankAccountDto(
                "${binding.accountHolderEditText.text}",
                "${binding.accountNumberEditText.text}",
                binding.bankSpinner.tag as BankDto?
            )
            // The non-null assertion holds because isNullOrEmpty was checked above.
            dispatch(MyAccountInfoEditAction.UpdateMcashBankAccount(accountInfo, password!!))
        }
    }

    @SuppressLint("InflateParams")
    private fun showPasswordDialog(wrongPassword: Boolean) {
        // With no context available, no dialog is shown.
        val ctx = context ?: return
        val view = CommonAlertDialog.createInflater(ctx).inflate(R.layout.partial_myinfo_contact_edit_input_password, null, false)
        val passwordInput = view.findViewById<EditText>(R.id.passwordInput)
        val wrongPasswordText = view.findViewById<TextView>(R.id.wrongPasswordText)
        wrongPasswordText.visibility = if (wrongPassword) View.VISIBLE else View.GONE

        val dialog = CommonAlertDialog.build(ctx) {
            setTitle(R.string.mcash_my_info_edit_password_confirm_title)
            setView(view)
            setPositiveButton(R.string.confirm)
            setNegativeButton(R.string.close)
        }
        // Pressing Done on the keyboard submits the same way as the positive button; returning
        // false lets the default editor action still run.
        passwordInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitPassword(passwordInput.text?.toString(), dialog)
                }
                else -> {
                }
            }
            false
        }
        // The positive button exists only once the dialog is shown; replacing its listener keeps
        // the dialog open after a click with an empty password.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(DebouncedClickListener {
                submitPassword(passwordInput.text?.toString(), dialog)
                true
            })
        }
        dialog.show()
    }

    companion object
}
