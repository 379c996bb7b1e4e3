/*
 * Renders the mcash account info screen from redux State. It observes the loading state to drive
 * the connectivity indicator. It also observes the data to switch between the content view and the
 * error view and to fill in the deposit, pending, virtual account, bank account and refund rows.
 * The last valid data is cached in private fields, and the edit buttons wired in onCreate read
 * that cache to build the edit navigation route. Long presses copy account numbers to the
 * clipboard.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.McashMyInfoBinding
import app.error.message.ErrorMessages
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NavigationRoute
import app.ui.component.DebouncedClickListener
import app.text.AppUtils
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

class StateView constructor(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val toaster: ToastManager,
    private val binding: McashMyInfoBinding
) : CommonReduxStateView<State>(
    TAG,
    contextDelegate,
    stringProvider,
    progressDialogManager
) {
    companion object {
        private const val TAG = "McashMyAccountInfoSV"
    }

    /**
     * Holds the cached copies of the latest Valid data, read by dispatchEditAction. They are null
     * until the first Valid state is observed, and an Invalid state does not clear them.
     */
    private var bankAccount: BankAccountDto? = null
        set(value) {
            field = value
        }

    private var virtualAccount: BankAccountDto? = null
        set(value) {
            field = value
        }

    private var withdrawAllowStatus: McashWithdrawAllowStatusDto? = null
        set(value) {
            field = value
        }

    init {

        // LOADING and OFFLINE map directly; every other loading state shows the indicator as IDLE.
        observe(LoadingStateProperty) { _, curr ->
            binding.connectivityIndicator.state =
                when (curr.loadingState) {
                    GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                    GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                    else -> ConnectivityIndicator.State.IDLE
                }
        }

        // If the data is neither Valid nor Invalid, both the content view and the error view are
        // hidden.
        observe(StateDataProperty) { _, curr ->
            val context = this@StateView.requireContext()
            binding.apply {
                validContentView.setVisibility(
                    if (curr.data is State.Data.Valid) View.VISIBLE else View.GONE
                )
                errorView.setVisibility(
                    if (curr.data is State.Data.Invalid) View.VISIBLE else View.GONE
                )
                // Shows the generic failure message, with the user-facing message on a second line
                // when it is non-empty. When the data is not Invalid, the text is set to null.
                errorText.setText(
                    (curr.data as? State.Data.Invalid)
                        ?.throwable
                        ?.let { e ->
                            getString(R.string.failed_to_load_data).let { originalErrorMessage ->
                                val errorMessage = ErrorMessages.toUserMessage(context, e)
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    String.format("%s\n%s", originalErrorMessage, errorMessage)
                                } else {
                                    originalErrorMessage
                                }
                            }
                        }
                )
                (curr.data as? State.Data.Valid)?.let { sd ->
                    this@StateView.bankAccount = sd.bankAccount
                    this@StateView.virtualAccount = sd.virtualAccount
                    this@StateView.withdrawAllowStatus = sd.mcashWithdrawAllowStatus
                    bindAccountInfo(sd)
                }
            }
        }
    }

    private fun bindAccountInfo(validData: State.Data.Valid) {
        val accountType = validData.accountType
        val mcash = validData.mcash
        val virtualAccount = validData.virtualAccount
        val bankAccount = validData.bankAccount
        binding.apply {
            depositMcashAmountText.setText(
                mcash?.run {
                    // "%,.0f" groups thousands and rounds to whole units. For example, 12345.6
                    // becomes "12,346" followed by the won suffix.
                    String.format("%,.0f%s", depositAmount, getString(R.string.won))
                }
            )
            pendingMcashAmountText.setText(
                mcash?.run {
                    // The "- " prefix shows the pending amount as a deduction from the deposit.
                    String.format("- %,.0f%s", pendingAmount, getString(R.string.won))
                }
            )
            ((mcash?.pendingAmount ?: 0.0) > 0.0).run {
                pendingMcashAmountText.setVisibility(if (this) View.VISIBLE else View.GONE)
                mcashTypeDivider.setVisibility(if (this) View.VISIBLE else View.GONE)
                pendingMcashFrame.setVisibility(if (this) View.VISIBLE else View.GONE)
            }
            // Joins the non-empty values of account number, bank name and holder with spaces. For
            // example, "123", a null bank and "A" give "123 A". Without a virtual account, the
            // issuing text is shown instead.
            virtualAccountText.setText(
                virtualAccount?.run {
                    arrayOf(accountNumber, bank?.name, accountHolder)
                        .asSequence()
                        .filter(NonEmptyFilter.instance)
                        .joinToString(" ")
                } ?: getString(R.string.mcash_my_info_virtual_account_holder_issuing)
            )
            // The tag holds the raw account number for the long-press copy. It is null when there
            // is no virtual account, so the long press then does nothing.
            virtualAccountText.setTag(virtualAccount?.accountNumber)
            accountHolderText.setText(bankAccount.accountHolder)
            bankText.setText(bankAccount.bank?.name)
            accountNumberText.setText(bankAccount.accountNumber)
            // The three edit buttons appear only for PartnerAccount.
            val isEditable = accountType == State.AccountType2.PartnerAccount
            accountHolderEditButton.setVisibility(if (isEditable) View.VISIBLE else View.GONE)
            bankEditButton.setVisibility(if (isEditable) View.VISIBLE else View.GONE)
            accountNumberEditButton.setVisibility(if (isEditable) View.VISIBLE else View.GONE)
            // A null status, or any status other than ALLOW and NOT_ALLOW, returns early and
            // leaves the refund text and color as they were.
            when (validData.mcashWithdrawAllowStatus ?: return) {
                McashWithdrawAllowStatusDto.ALLOW -> {
                    // Resolve the enabled text color from the current theme
                    val colorAttribute = TypedValue().also {
                        mcashRefundText.getContext().getTheme().resolveAttribute(
                            R.attr.myInfoItemEnabledTextColor,
                            it,
                            true
                        )
                    }
                    // The theme attribute must reference a color resource, because only its
                    // resourceId is passed to getColor.
                    mcashRefundText.setTextColor(
                        ContextCompat.getColor(
                            mcashRefundText.getContext(),
                            colorAttribute.resourceId
                        )
                    )
                    mcashRefundText.setText(getString(R.string.mcash_my_info_possible))
                }
                McashWithdrawAllowStatusDto.NOT_ALLOW -> {
                    // NOT_ALLOW uses a fixed crimson color instead of a theme attribute.
                    mcashRefundText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.manager_crimson
                        )
                    )
                    mcashRefundText.setText(getString(R.string.mcash_my_info_impossible))
                }
                else -> return
            }
        }
    }

    /**
     * Navigates only when both the bank account and the withdraw status are cached. The virtual
     * account may be null. Clicks before the first Valid state do nothing.
     */
    private fun dispatchEditAction(field: AccountInfoField) {
        bankAccount?.let { bankAccount ->
            withdrawAllowStatus?.let { withdrawAllowStatus ->
                dispatch(
                    NavigationRoute.McashMyAccountInfoEdit(
                        bankAccount,
                        virtualAccount,
                        withdrawAllowStatus,
                        field
                    )
                )
            }
        }
    }

    /**
     * Wires the click, long-press and refresh listeners once when the component is created. Their
     * handlers read state later, at event time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.apply {

            accountHolderEditButton.setOnClickListener(DebouncedClickListener {
                dispatchEditAction(AccountInfoField.ACCOUNT_HOLDER)
                true
            })
            bankEditButton.setOnClickListener(DebouncedClickListener {
                dispatchEditAction(AccountInfoField.BANK)
                true
            })
            accountNumberEditButton.setOnClickListener(DebouncedClickListener {
                dispatchEditAction(AccountInfoField.ACCOUNT_NUMBER)
                true
            })
            // Dispatches ShowTransactions directly; no cached data is needed.
            transactionButton.setOnClickListener(DebouncedClickListener {
                McashMyAccountInfoAction.ShowTransactions
                    .apply {
                        dispatch(this)
                    }
                true
            })
            // Copies the tag only when it is a non-empty String, and returns true to consume the
            // long press. Otherwise it returns false.
            virtualAccountText.setOnLongClickListener {
                virtualAccountText.getTag()
                    ?.let {
                        (it as? String)
                            ?.takeIf { it.isNotEmpty() }
                            ?.let {

                                AppUtils.copyToClipboard(requireContext(), "mcash_myinfo_virtual_account_number", it)
                                toaster.toast(R.string.mcash_my_info_virtual_account_number_copied_to_clipboard, ToastManager.ToastLength.SHORT)
                                return@setOnLongClickListener true
                            }
                    }
                return@setOnLongClickListener false
            }
            // Copies whatever text the row currently shows, so nothing is copied until
            // bindAccountInfo has filled it.
            accountNumberText.setOnLongClickListener {
                accountNumberText.getText()
                    ?.toString()
                    ?.let {
                        if (it.isNotEmpty()) {
                            AppUtils.copyToClipboard(requireContext(), "mcash_myinfo_real_account_number", it)
                            toaster.toast(R.string.mcash_my_info_real_account_number_copied_to_clipboard, ToastManager.ToastLength.SHORT)
                            return@setOnLongClickListener true
                        }
                    }
                return@setOnLongClickListener false
            }

            connectivityIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
                override fun onRefresh() {
                    // Uses the same reload action that a bus balance-change event dispatches.
                    dispatch(McashMyAccountInfoAction.Start)
                }
            })
        }
    }

    /**
     * Returns true only for non-null strings with length above 0, which drops null bank names and
     * empty parts from the virtual account join. instance refers to the object itself.
     */
    private object NonEmptyFilter : (String?) -> Boolean {
        val instance = NonEmptyFilter
        override fun invoke(s: String?): Boolean = s?.run { length > 0 } ?: false
    }
}
