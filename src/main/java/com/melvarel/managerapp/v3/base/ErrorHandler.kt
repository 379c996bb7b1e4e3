/*
 * Turns failures from loading and submitting into user-facing feedback and crash reports; create
 * returns a DefaultErrorHandler built from a context, dialog and toast managers and an account
 * repository. Both entry points log a warning, then give handleKnownError the first chance to
 * consume the error. That method tries unauthorized, invalid signature and invalid version in that
 * order and stops at the first match. Unconsumed load errors become a toast, unconsumed submit
 * errors a dialog, and then both report the throwable unless it is an expected case such as a
 * session, user-not-found, network or timeout failure.
 */
package com.melvarel.managerapp.v3.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import app.ui.component.DebouncedClickListener
import ui.dateperiod.CommonAlertDialog
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.model.LogoutCause
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import app.error.message.ErrorMessages
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.base.CommonApplication
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

interface ErrorHandler {

    fun handleLoadError(throwable: Throwable)
    fun handleSubmitError(throwable: Throwable)
    fun handleKnownError(throwable: Throwable): Boolean

    companion object {
        fun create(
                context: Context,
                dialogManager: DialogManager,
                toaster: ToastManager,
                accountManager: AccountRepository): ErrorHandler {
            return DefaultErrorHandler(
                    context = context,
                    dialogManager = dialogManager,
                    toaster = toaster,
                    accountManager = accountManager
            )
        }
    }

    private class DefaultErrorHandler(
            private val context: Context,
            private val dialogManager: DialogManager,
            private val toaster: ToastManager,
            private val accountManager: AccountRepository
    ) : ErrorHandler {

        override fun handleLoadError(throwable: Throwable) {
            Logger.warn("ManagerFallback", "onErrorWhileLoading", throwable)

            if (handleKnownError(throwable)) return

            // The toast is shown before the reporting decision, so every unconsumed load error
            // reaches the user whether or not it is recorded.
            val message = ErrorMessages.toUserMessage(context, throwable)
            toaster.toast(message)
            val avoidIssueId = setOf(ErrorCodeDto.USER_NOT_FOUND)
            // Recorded only when the throwable is not a RemoteErrorException or an
            // AccountRequiredException, and is not an ApiException that is unauthorized or whose
            // error body text contains the name of USER_NOT_FOUND. It must also not be a
            // network-kind ApiException or a timeout. Example: a plain IllegalStateException
            // passes every test and is recorded, while an ApiException of kind NETWORK is only
            // toasted.
            if (throwable !is RemoteErrorException &&
                    (if (throwable is ApiException) {
                        !(throwable.errorBody?.content?.let { avoidIssueId.any { x -> it.contains(x.name) } }
                                ?: false) && !throwable.isUnauthorized
                    } else if (throwable is RemoteErrorException) {
                        !(throwable.error?.errorCode?.let { avoidIssueId.contains(it) } ?: false)
                    } else {
                        true
                    }) && throwable !is AccountRequiredException &&
                    !((throwable as? ApiException)?.kind == ApiException.ErrorKind.NETWORK || TimeoutChecker.isTimeout(throwable))
            ) {
                Logger.recordThrowable(throwable)
            }
        }

        override fun handleSubmitError(throwable: Throwable) {
            Logger.warn("ManagerFallback", "onErrorWhileSubmitting", throwable)

            if (handleKnownError(throwable)) return

            // Only network-kind ApiExceptions and timeouts get the "network" tag; every other
            // submit error is passed to dialogManager with a null tag.
            var tag: String? = null
            if ((throwable as? ApiException)?.kind == ApiException.ErrorKind.NETWORK || TimeoutChecker.isTimeout(throwable)) {
                tag = "network"
            }

            // Submit errors get a cancelable message-only dialog rather than the toast used for
            // load errors.
            val dialog = CommonAlertDialog.build(context) {
                setMessage(ErrorMessages.toUserMessage(context, throwable))
            }
            dialogManager.showDialog(dialog, tag = tag)

            val avoidIssueId = setOf(ErrorCodeDto.USER_NOT_FOUND)
            // Same reporting filter as in handleLoadError, applied after the dialog is shown.
            if (throwable !is RemoteErrorException &&
                    (if (throwable is ApiException) {
                        !(throwable.errorBody?.content?.let { avoidIssueId.any { x -> it.contains(x.name) } }
                                ?: false) && !throwable.isUnauthorized
                    } else if (throwable is RemoteErrorException) {
                        !(throwable.error?.errorCode?.let { avoidIssueId.contains(it) } ?: false)
                    } else {
                        true
                    }) && throwable !is AccountRequiredException &&
                    !((throwable as? ApiException)?.kind == ApiException.ErrorKind.NETWORK || TimeoutChecker.isTimeout(throwable))
            ) {
                Logger.recordThrowable(throwable)
            }
        }

        /**
         * Returns `true` if [throwable] was consumed.
         */
        override fun handleKnownError(throwable: Throwable): Boolean {
            // The || short-circuits, so an error that matches more than one handler is consumed by
            // the first and yields one dialog or toast; an unauthorized ApiException never reaches
            // the signature check.
            return handleUnauthorized(throwable)
                    || handleInvalidAppSignature(throwable) || handleInvalidAppVersion(throwable)
        }

        private fun handleUnauthorized(throwable: Throwable): Boolean {
            val avoidIssueId = setOf(ErrorCodeDto.USER_NOT_FOUND)
            // True when an ApiException's error body text contains the name of USER_NOT_FOUND,
            // matched as a plain substring anywhere in the body, or when a RemoteErrorException
            // carries that error code; any other type yields false.
            val refreshedToken = if (throwable is ApiException) {
                (throwable.errorBody?.content?.let { avoidIssueId.any { x -> it.contains(x.name) } } ?: false)
            } else if (throwable is RemoteErrorException) {
                throwable.error?.errorCode?.let { avoidIssueId.contains(it) } ?: false
            } else false

            // Any unauthorized ApiException and any AccountRequiredException also lead to this
            // same dialog.
            if (refreshedToken
                            || ((throwable as? ApiException)?.isUnauthorized ?: false)
                            || throwable is AccountRequiredException) {
                val dialog = CommonAlertDialog.build(context) {
                    setMessage(ErrorMessages.toUserMessage(context, throwable))
                    // The dialog cannot be cancelled, so this neutral button is the only exit it
                    // offers, and tapping it starts a logout through accountManager.
                    setNeutralButton(R.string.error_msg_unauthorized_positive) { _, _ -> accountManager.logout(LogoutCause.ByUser).subscribe() }
                    setCancelable(false)
                }
                dialogManager.showDialog(dialog, tag = "unauthorized")
                return true
            }
            return false
        }

        private fun handleInvalidAppSignature(throwable: Throwable): Boolean {
            val errCode = (throwable as? RemoteErrorException)?.error
            // For anything but a RemoteErrorException, the ?. chain gives null, which never equals
            // INVALID_APP_SIGNATURE, so false is returned.
            if (errCode?.errorCode != ErrorCodeDto.INVALID_APP_SIGNATURE) return false

            // Toasts first, then finishes the app only if the application context is a
            // CommonApplication; otherwise just the toast is shown, yet the error still counts as
            // consumed.
            toaster.toast(R.string.error_msg_invalid_app_signature)
            (context.applicationContext as? CommonApplication)?.finishApp()

            return true
        }

        private fun handleInvalidAppVersion(throwable: Throwable): Boolean {
            val errCode = (throwable as? RemoteErrorException)?.error?.errorCode
            if (errCode != ErrorCodeDto.INVALID_APP_VERSION) return false

            // Show google play intent
            fun launchGoogleStore() {
                val pkgName = context.packageName
                val uri = Uri.parse("market://details?id=$pkgName")
                var goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // Falls back to the web store address when no installed activity handles the
                // market scheme.
                if (goToMarket.resolveActivity(context.packageManager) == null) {
                    goToMarket = Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$pkgName"))
                }

                // NEW_TASK is required because context may be an application context, which cannot
                // start an activity without it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(goToMarket)
            }

            Logger.warn("ManagerFallback", "handleInvalidAppVersion", throwable)

            val dialog = CommonAlertDialog.build(context) {
                setTitle(R.string.app_update_title)
                setMessage(R.string.app_update_force_msg)
                setPositiveButton(R.string.confirm)
                setCancelable(false)
            }
            // The listener is set once the dialog is shown because getButton can return null
            // before then. It replaces the button's listener from setPositiveButton, so a tap runs
            // launchGoogleStore.
            dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(
                    DebouncedClickListener {
                        launchGoogleStore()
                        true
                    }
            ) }

            // Returning true keeps both entry points from toasting, showing another dialog or
            // reporting this error.
            dialogManager.showDialog(dialog, tag = "update_required")
            return true
        }
    }
}
