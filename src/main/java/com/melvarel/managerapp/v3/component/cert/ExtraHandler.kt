package com.melvarel.managerapp.v3.component.cert

import net.fenvinex.android.architecture.redux.core.ReduxAction
import androidx.lifecycle.Lifecycle
import app.error.message.ErrorMessages
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import ui.dateperiod.CommonAlertDialog
import com.trello.rxlifecycle3.LifecycleProvider
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerExtraHandler
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.Action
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
    accountManager: AccountRepository,
) : ManagerExtraHandler("CertExtra", contextDelegate, stringProvider, dialogManager, toaster, rxLifecycleProvider, accountManager) {

    override fun handleExtra(extra: ReduxAction.SubscribeAction) {
        when(extra) {
            is CertEvent.ShowDuplicatedCert -> {
                dialogManager.showDialog(
                    CommonAlertDialog.build(activityContext) {
                        setMessage(R.string.cert_failure_duplicated_name_certification_msg)
                        setPositiveButton(
                            R.string.cert_failure_duplicated_name_certification_move_to_login,
                        ) { _, _ ->
                           startActivity(NavigationIntents.createIntent(context, NavigationRoute.Login(clearTask = true)))
                        }
                        setCancelable(false)
                    }
                )
            }

            else -> super.handleExtra(extra)
        }
    }

    override fun handleError(error: Action.ShowError) {
        val exception = error.error
        val cause = if(exception is CertUploadException) exception.cause ?: error.error else error.error
        Logger.warn(tagOf(), "got error", cause)
        val context = context
        when {
            context == null -> {}
            this.errorHandler.handleKnownError(cause) -> {}
            (cause is ApiException && cause.kind == ApiException.ErrorKind.NETWORK) || TimeoutChecker.isTimeout(cause) -> {
                dialogManager.showDialog(
                    CommonAlertDialog.build(activityContext) {
                        setMessage(ErrorMessages.toUserMessage(context, cause))
                        setCancelable(false)
                        if(exception is CertUploadException) {
                            setNeutralButton(R.string.retry) { _, _ ->
                                dispatch(CertEvent.UploadResult(exception.recCert, exception.certNum))
                            }
                            setPositiveButton(R.string.cancel) { _, _ ->
                                onDismiss()
                            }
                        } else {
                            setNeutralButton(R.string.confirm) { _, _ ->
                                onDismiss()
                            }
                        }
                    }
                )
            }
            else -> {
                dialogManager.showDialog(
                    CommonAlertDialog.build(activityContext) {
                        setMessage(ErrorMessages.toUserMessage(context, cause))
                        setPositiveButton(R.string.confirm) { _, _ ->
                            onDismiss()
                        }
                        setCancelable(false)
                    }
                )

                val userExceptions = setOf(ErrorCodeDto.USER_NOT_FOUND)
                val suppressLogging = when (cause) {
                    is ApiException -> cause.errorBody?.content?.let { content -> userExceptions.any { content.contains(it.name) } } ?: false
                    is RemoteErrorException -> cause.error?.errorCode in userExceptions
                    else -> false
                }

                val unauthorizedExceptions = (cause is ApiException && cause.isUnauthorized)
                if (!suppressLogging
                    && !unauthorizedExceptions
                    && cause !is AccountRequiredException
                    && cause !is RemoteErrorException) {
                    Logger.recordThrowable(cause)
                }
            }
        }
    }

}
