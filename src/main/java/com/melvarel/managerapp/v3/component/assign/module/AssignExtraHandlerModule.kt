/*
 * Turns assignment failures and assignment side actions from a redux store into alert dialogs
 * shown through the dialog manager. Errors enter through handleStoreError, which sends typed
 * assign exceptions to one dialog builder and remote API errors tagged "assign" to an error-code
 * lookup. Each path returns whether it consumed the error. Dialog buttons close the hosting
 * activity, navigate, or retry by dispatching a copy of the failed request into the event source
 * that the class also exposes as its own EventSource.
 */
package com.melvarel.managerapp.v3.component.assign.module

import android.content.Context
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.AccountType
import com.melvarel.managerapp.v3.common.service.AccountRepository
import app.network.api.RemoteErrorException
import ui.dateperiod.CommonAlertDialog
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.EventSource
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import app.error.message.ErrorMessages.toUserMessage

/**
 * The event source defaults to a new publish source for each instance, and EventSource is
 * delegated to it, so actions dispatched here reach whoever subscribes to this module.
 */
class AssignExtraHandlerModule(
    private val contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    private val dialogManager: DialogManager,
    private val accountManager: AccountRepository,
    private val eventSource: EventSource.PublishEventSource = EventSource.PublishEventSource()
) : StringProvider by stringProvider,
    EventSource by eventSource {
    /**
     * Dispatches to the same source that EventSource is delegated to, so button callbacks and
     * subscribers share one stream of actions.
     */
    fun dispatch(action: ReduxAction) = eventSource.dispatch(action)

    private fun requireContext() = contextDelegate.requireContext()

    /**
     * The safe call means that with no attached activity this does nothing.
     */
    private fun finish() {
        contextDelegate.activity?.finish()
    }

    /**
     * A dialog is built for each listed AssignException subtype and shown once after the when; the
     * else branch returns early, so showDialog is skipped for any other subtype.
     */
    private fun showAssignEventDialog(error: AssignException) {
        val context = requireContext()
        // Unhandled assign errors show no dialog
        val dialog = when (error) {
            is AssignException.OrderDeliveredError,
            is AssignException.OrderCanceledError -> CommonAlertDialog.build(context) {
                // For delivered or canceled orders, confirming closes the hosting activity instead
                // of retrying.
                setMessage(error.errorMessage)
                setNeutralButton(R.string.confirm) { _, _ ->
                    finish()
                }
            }
            is AssignException.AlreadyAssignedSameAgentError -> CommonAlertDialog.build(context) {
                setMessage(error.errorMessage)
                // No listener is attached, so confirming takes no further action.
                setPositiveButton(R.string.confirm)
            }
            is AssignException.PartnerPendingTransferError -> CommonAlertDialog.build(context) {
                setMessage(error.errorMessage)
                if (accountManager.getAccount()?.type == AccountType.PARTNER) {
                    setPositiveButton(R.string.assign_agent_check_pending_amount) { _, _ ->
                        dispatch(NavigationRoute.McashMyInfo())
                    }
                }
                setPositiveButton(R.string.confirm)
            }
            is AssignException.PendingTransferError -> CommonAlertDialog.build(context) {
                setMessage(error.errorMessage)
                // Confirm resends the request carried by the error, copied with the
                // pending-transfer and not-enough-cash flags and ignoreConfirm set to true; the
                // other fields of the request stay as they were.
                setNeutralButton(R.string.confirm) { _, _ ->
                    dispatch(error.request.copy(ignoreAgentHasPending = true, ignoreAgentNotEnoughCash = true, ignoreConfirm = true))
                }
                setNegativeButton(R.string.cancel)
            }
            is AssignException.NotEnoughCashError -> CommonAlertDialog.build(context) {
                setMessage(error.errorMessage)
                // Here only the cash flag and ignoreConfirm are set, so the pending-transfer flag
                // keeps the value it had in the original request.
                setNeutralButton(R.string.confirm) { _, _ ->
                    dispatch(error.request.copy(ignoreAgentNotEnoughCash = true, ignoreConfirm = true))
                }
                setNegativeButton(R.string.cancel)
            }
            is AssignException.AlreadyAssignedReassignError -> CommonAlertDialog.build(context) {
                setMessage(error.errorMessage)
                // The retry sets reassign to true, together with ignoreConfirm.
                setNeutralButton(R.string.confirm) { _, _ ->
                    dispatch(error.request.copy(reassign = true, ignoreConfirm = true))
                }
                setNegativeButton(R.string.cancel)
            }
            else -> {
                return
            }
        }
        dialogManager.showDialog(dialog)
    }

    private fun showMessageDialog(context: Context, message: String) {
        // Wraps the plain message in MessageDialog content, unlike the other dialogs, which are
        // configured in a builder block.
        val dialog = CommonAlertDialog.build(context, MessageDialog(message))
        dialogManager.showDialog(dialog)
    }

    /**
     * Returns true when the error code maps to a dialog, and false for a null error body, a null
     * code or any unlisted code, so the caller can fall back to other handling. For example,
     * AGENT_LEAVE_OF_ABSENCE shows its message dialog and returns true.
     */
    private fun handleApiError(error: RemoteErrorException): Boolean {
        val errorCode = error.error?.errorCode
        val context = requireContext()
        when (errorCode) {
            // The partner name comes from the current account; with no account the argument passed
            // to the format string is null.
            ErrorCodeDto.NOT_ENOUGH_PARTNER_MCASH ->
                showMessageDialog(
                    context,
                    getFormattedString(R.string.assign_agent_error_partner_hasnt_enough_cash, accountManager.getAccount()?.partnerName)
                )
            // This branch builds its dialog inline and returns on its own, while the other matched
            // branches reach the shared return true at the end.
            ErrorCodeDto.PARTNER_HAS_PENDING_TRANSFER -> {
                val dialog = CommonAlertDialog.build(context) {
                    setMessage(R.string.assign_agent_error_partner_has_pending_transfer, accountManager.getAccount()?.partnerName)
                    // The account is read again here rather than reused from the message line, so
                    // both reads depend on getAccount returning the same account.
                    if (accountManager.getAccount()?.type == AccountType.PARTNER) {
                        setPositiveButton(R.string.assign_agent_check_pending_amount) { _, _ ->
                            dispatch(NavigationRoute.McashMyInfo())
                        }
                    }
                    setPositiveButton(R.string.confirm)
                }
                dialogManager.showDialog(dialog)
                return true
            }
            ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER ->
                showMessageDialog(
                    context,
                    getString(R.string.assign_agent_error_agent_has_pending_transfer)
                )
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_DELIVERED ->
                showMessageDialog(
                    context,
                    getString(R.string.assign_agent_error_order_status_delivered)
                )
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_CANCELED ->
                showMessageDialog(
                    context,
                    getString(
                        R.string.assign_agent_error_order_status_canceled)
                )
            ErrorCodeDto.AGENT_UNEMPLOYED ->
                showMessageDialog(
                    context,
                    getString(
                        R.string.assign_agent_error_agent_unemployed)
                )
            ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE ->
                showMessageDialog(
                    context,
                    getString(
                        R.string.assign_agent_error_agent_leave_of_absence)
                )
            ErrorCodeDto.AGENT_NOT_BELONG_TO_REQUESTER ->
                showMessageDialog(
                    context,
                    getString(
                        R.string.assign_agent_error_agent_not_belong_to_requester)
                )
            ErrorCodeDto.ORDER_ASSIGNED_TO_VROONG_FRIENDS -> {
                showMessageDialog(
                    context,
                    getString(R.string.assign_agent_error_order_assigned_to_vroong_friends)
                )
            }
            in ignorableErrorCodes -> {
                val dialog = CommonAlertDialog.build(context) {
                    setMessage(toUserMessage(context, error))
                    setNeutralButton(R.string.confirm) { _, _ ->
                        finish()
                    }
                }
                dialogManager.showDialog(dialog)
            }
            else -> return false
        }
        return true
    }

    /**
     * Typed AssignExceptions are checked first and handled whatever the action's message is. A
     * RemoteErrorException is handled only when the message is exactly "assign". For example, an
     * AGENT_UNEMPLOYED remote error tagged "assign" shows a dialog and returns true, while the
     * same error with another message returns false.
     */
    fun handleStoreError(error: Action.ShowError): Boolean {
        val err = error.error
        if (err is AssignException) {
            showAssignEventDialog(err)
            // Every AssignException counts as consumed, including subtypes for which
            // showAssignEventDialog shows nothing.
            return true
        }
        if (error.message == "assign" && err is RemoteErrorException) {
            return handleApiError(err)
        }
        return false
    }

    /**
     * Only ShowAssignConfirm is handled here; any other subscribe action returns false and is left
     * to the caller.
     */
    fun showExtraDialog(extra: ReduxAction.SubscribeAction): Boolean {
        when (extra) {
            is AssignAction.ShowAssignConfirm -> {
                // The confirm dialog receives this module along with the action that requested it.
                val dialog = AssignConfirmDialog(this, extra)
                val commonDialog = CommonAlertDialog.build(requireContext(), dialog)
                dialogManager.showDialog(commonDialog)
            }
            else -> return false
        }
        return true
    }

    companion object {
        private val ignorableErrorCodes = arrayOf(
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_CANCELED,
            ErrorCodeDto.INVALID_ORDER_STATUS_IS_DELIVERED)
    }
}
