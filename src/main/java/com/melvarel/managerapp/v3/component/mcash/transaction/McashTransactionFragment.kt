/*
 * Lets the user withdraw m-cash to the saved bank account or transfer it to an agent, in an MvRx
 * fragment. The tab, the target and the loaded balance data live in McashTransactionViewModel. The
 * typed amount is read straight from the input, whose text watcher calls invalidate to redraw the
 * deduction. The request button opens a password dialog whose confirm calls requestWithdrawal. The
 * transactionAsync subscription then either finishes the activity with a toast or handles the
 * error, reopening the dialog with the wrong-password notice for McashAmountException. The agent
 * target comes back from another activity through onActivityResult.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import app.error.message.ErrorMessages
import app.error.message.ViewBindingException
import app.text.AppUtils
import app.ui.binding.McashTransactionBinding
import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.FragmentComponent
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.mcash.mcashScreenComponent
import com.melvarel.managerapp.v3.common.model.McashTarget
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import ui.dateperiod.CommonAlertDialog

/** Withdraws m-cash to the own bank account or sends it to an agent. */
class McashTransactionFragment : BaseMvRxFragment(), ConnectivityView {

    private val presenter: FragmentComponent by lazy { mcashScreenComponent() }

    private val viewModel: McashTransactionViewModel by fragmentViewModel()

    private var binding: McashTransactionBinding? = null

    private val requireBinding get() = binding ?: throw ViewBindingException()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.CacheTransactionScreen.trackFragment(this)
        observeConnectivity(presenter.notifier, viewModel::updateConnection)
        // Errors are routed by type, and anything unrecognised goes to the shared submit handler;
        // uniqueOnly stops one result from being handled twice after resubscription.
        viewModel.asyncSubscribe(State::transactionAsync, uniqueOnly("transaction"), { error ->
            when (error) {
                is McashAmountException -> showPasswordDialog(true)
                is McashTransactionException -> toast(R.string.mcash_transaction_no_target)
                else -> presenter.screenComponent.handleSubmitError(error)
            }
        }) {
            // On success the screen closes itself after the toast.
            toast(R.string.mcash_transaction_success)
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = McashTransactionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(requireBinding.toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.mcash_transaction_title)
        }
        with(requireBinding) {
            withdrawRadioButton.setOnClickListener { viewModel.selectTab(Tab.DefaultTab) }
            // Each click creates a new TransferToAgent, so the tab starts without a target until
            // one is returned from the target list.
            transferToAgentRadioButton.setOnClickListener { viewModel.selectTab(Tab.TransferToAgent()) }
            searchTargetButton.setOnClickListener {
                // The chosen target comes back in onActivityResult under REQUEST_TARGET.
                startActivityForResult(
                    NavigationIntents.createIntent(requireContext(), NavigationRoute.McashTargetList()), REQUEST_TARGET
                )
            }
            allDepositButton.setOnClickListener {
                // Fills in the full deposit, not reduced by the pending amount, rounded to a whole
                // number, e.g. 12345.6 becomes "12346". Nothing happens before data loads.
                withState(viewModel) { state -> state.data?.let { amountInput.setText("%.0f".format(it.depositMcashAmount)) } }
            }
            // The amount is not part of the view-model state, so edits must call invalidate by
            // hand for the deduction line to change.
            amountInput.doAfterTextChanged { invalidate() }
            requestButton.setOnClickListener { showPasswordDialog(false) }
            connectivityIndicator.refreshListener = { viewModel.refreshMcashData() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts the result only for REQUEST_TARGET with RESULT_OK and a McashTarget under
        // "target"; a cancelled pick or a missing extra leaves the tab unchanged.
        val target = data?.getSerializableExtra("target") as? McashTarget
        if (requestCode == REQUEST_TARGET && resultCode == Activity.RESULT_OK && target != null) viewModel.setTabTarget(target)
    }

    override fun onStart() {
        super.onStart()
        // Data and status loading are retried on every start and reset in onStop, so they run only
        // while the fragment is started.
        viewModel.retryMcashData()
        viewModel.retryMcashStatus(presenter.remoteConfig.getServerStatusInterval())
    }

    override fun onStop() {
        super.onStop()
        viewModel.resetMcashData()
        viewModel.resetMcashStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun invalidate() = withState(viewModel) { state ->
        val binding = binding ?: return@withState
        binding.connectivityIndicator.state = when {
            // Either a balance load or a pending transaction shows loading, and loading has
            // priority over offline.
            state.dataAsync is Loading || state.transactionAsync is Loading -> ConnectivityIndicator.State.LOADING
            !state.connected -> ConnectivityIndicator.State.OFFLINE
            else -> ConnectivityIndicator.State.IDLE
        }
        binding.mcashDelayHeader.visibility =
            if (state.mcashStatus != null && state.mcashStatus != McashSystemLevelStatusDto.OK) View.VISIBLE else View.GONE
        val data = state.data
        val error = (state.dataAsync as? Fail)?.error
        // Content shows whenever data exists, so a failed refresh after a successful load keeps
        // the old values; the error view appears only with no data and a failure.
        binding.contentView.visibility = if (data != null) View.VISIBLE else View.GONE
        binding.errorView.visibility = if (data == null && error != null) View.VISIBLE else View.GONE
        if (data == null && error != null) {
            val message = ErrorMessages.toUserMessage(requireContext(), error)
            binding.errorText.text = getString(R.string.failed_to_load_data) +
                    if (TextUtils.isEmpty(message)) "" else "\n$message"
        }
        val won = getString(R.string.won)
        val withdraw = state.tab is Tab.DefaultTab
        binding.withdrawRadioButton.isSelected = withdraw
        binding.transferToAgentRadioButton.isSelected = !withdraw
        binding.withdrawAccountFrame.visibility = if (withdraw) View.VISIBLE else View.GONE
        binding.transferTargetFrame.visibility = if (withdraw) View.GONE else View.VISIBLE
        // Cleared on the withdraw tab or when no target is chosen yet.
        binding.transferTargetText.setText((state.tab as? Tab.TransferToAgent)?.target?.name)
        if (data != null) {
            // "%,.0f" rounds to whole units and groups thousands by the default locale, e.g.
            // 1234567.0 gives "1,234,567" followed by the won string.
            binding.depositMcashAmountText.text = "%,.0f%s".format(data.depositMcashAmount, won)
            binding.pendingMcashAmountText.text = "- %,.0f%s".format(data.pendingMcashAmount, won)
            // The pending line and its divider hide together when nothing is pending.
            binding.pendingMcashFrame.visibility = if (data.pendingMcashAmount > 0) View.VISIBLE else View.GONE
            binding.mcashTypeDivider.visibility = binding.pendingMcashFrame.visibility
            binding.bankNameText.text = data.bankAccount.bank?.name
            binding.accountHolderNameText.text = data.bankAccount.accountHolder
            binding.accountNumberText.text = data.bankAccount.accountNumber
            binding.withdrawFeeText.text = "%,.0f%s".format(data.withdrawFee, won)
            // The withdrawal fee is added only on the withdraw tab; for example, an amount of
            // 10000 with a 500 fee shows 10,500, and a transfer shows just 10,000.
            binding.mcashDeductionAmountText.text =
                "%,.0f%s".format(amount() + if (withdraw) data.withdrawFee else 0.0, won)
        }
    }

    /**
     * Empty or unparsable input counts as 0.0.
     */
    private fun amount() = requireBinding.amountInput.text.toString().toDoubleOrNull() ?: 0.0

    /**
     * wrongPassword only toggles the notice text. The amount and password are read when confirm is
     * pressed, so the amount is the input's value at that moment.
     */
    private fun showPasswordDialog(wrongPassword: Boolean) {
        val view = CommonAlertDialog.createInflater(requireContext())
            .inflate(R.layout.partial_myinfo_contact_edit_input_password, null, false)
        view.findViewById<TextView>(R.id.wrongPasswordText).visibility = if (wrongPassword) View.VISIBLE else View.GONE
        val dialog = CommonAlertDialog.build(requireContext()) {
            setTitle(R.string.mcash_transaction_password_title)
            setView(view)
            setPositiveButton(R.string.confirm) { _, _ ->
                viewModel.requestWithdrawal(amount(), view.findViewById<EditText>(R.id.passwordInput).text.toString())
            }
            setNegativeButton(R.string.close)
        }
        // Shown through the shared dialog manager rather than directly.
        presenter.dialogManager2.showDialog(dialog)
    }

    private fun toast(resId: Int) = AppUtils.showToastRes(requireContext(), layoutInflater, resId)

    companion object {
        private const val REQUEST_TARGET = 1
    }
}
