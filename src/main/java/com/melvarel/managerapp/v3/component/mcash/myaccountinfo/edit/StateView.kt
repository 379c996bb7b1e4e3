/*
 * Binds the Redux state of the refund bank-account edit screen to its form. In init, observers
 * push the loading state, the account fields, the virtual account and refund status, and the
 * loaded bank list into the views. The bank list lives in banks and feeds a BaseAdapter. When the
 * user picks a bank, the chosen BankDto is stored in the spinner's tag. The ON_CREATE handler
 * attaches the adapter and the listeners, and the complete button dispatches a password-confirm
 * action.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.error.message.ErrorMessages
import app.ui.binding.McashMyInfoEditBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.BankDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

/** The refund bank account form: holder, bank spinner, number; the chosen [BankDto] is kept in the spinner's tag. */
class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val binding: McashMyInfoEditBinding
) : CommonReduxStateView<State>("McashMyAccountInfoEditSV", contextDelegate, stringProvider, progressDialogManager) {

    /**
     * Replaced only when Valid data arrives; the adapter reads this list directly, so
     * notifyDataSetChanged must follow each replacement.
     */
    private var banks: List<BankDto> = emptyList()

    private val bankAdapter = object : BaseAdapter() {
        override fun getCount() = banks.size
        override fun getItem(position: Int) = banks[position]
        override fun getItemId(position: Int) = position.toLong()
        // The closed spinner row is built with isSpinner true and the drop-down rows with false;
        // both get the bank name, empty when the name is null.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup) = bankView(position, parent, true)
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) = bankView(position, parent, false)
    }

    private fun bankView(position: Int, parent: ViewGroup, isSpinner: Boolean): View =
        BankAccountItemViewHolder.create(LayoutInflater.from(parent.context), parent)
            .apply { bindBankName(banks[position].name.orEmpty(), isSpinner) }.binding.root

    init {
        observe(GlobalState<State>::loadingState) { _, curr ->
            binding.connIndicator.state = when (curr.loadingState) {
                GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }
        }
        observe(State::bankAccount) { _, curr ->
            binding.accountHolderEditText.setText(curr.bankAccount.accountHolder)
            binding.accountNumberEditText.setText(curr.bankAccount.accountNumber)
            // Shows the account number and bank name separated by a space, with an empty name when
            // there is no bank; a null virtual account shows the issuing placeholder.
            binding.virtualAccountText.text = curr.virtualAccount?.run { "$accountNumber ${bank?.name.orEmpty()}" }
                ?: getString(R.string.mcash_my_info_virtual_account_holder_issuing)
            // Refund is reported as possible only for ALLOW; every other status, including null,
            // shows the impossible text.
            binding.mcashRefundText.text = getString(
                if (curr.mcashWithdrawAllowStatus == McashWithdrawAllowStatusDto.ALLOW) R.string.mcash_my_info_possible
                else R.string.mcash_my_info_impossible
            )
        }
        observe(State::data) { _, curr ->
            val data = curr.data
            // Invalid data hides the form and shows the error; any other data shows the form.
            binding.validContentView.visibility = if (data is State.Data.Invalid) View.GONE else View.VISIBLE
            binding.errorView.visibility = if (data is State.Data.Invalid) View.VISIBLE else View.GONE
            if (data is State.Data.Invalid) {
                binding.errorText.text = getString(R.string.failed_to_load_data) + "\n" +
                        ErrorMessages.toUserMessage(requireContext(), data.throwable)
            }
            if (data is State.Data.Valid) {
                banks = data.banks
                bankAdapter.notifyDataSetChanged()
                // Restores the saved bank by matching code. The selection is left alone when there
                // is no match (-1), and setSelection also fires onItemSelected, which updates the
                // tag.
                val selected = banks.indexOfFirst { it.code == curr.bankAccount.bank?.code }
                if (selected >= 0) binding.bankSpinner.setSelection(selected)
            }
        }
    }

    /**
     * Adapter and listeners are attached on the lifecycle's ON_CREATE event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.bankSpinner.adapter = bankAdapter
        binding.bankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Tracks every selection, including the one made programmatically when data loads.
                binding.bankSpinner.tag = banks[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // The debounced listener dispatches ShowPasswordConfirm with false instead of saving the
        // form directly.
        binding.completeButton.setOnClickListener(DebouncedClickListener {
            dispatch(MyAccountInfoEditAction.ShowPasswordConfirm(false))
            true
        })
    }
}
