/*
 * Shows the login agreements as checkboxes, checks that every required one is ticked, optionally
 * sends the user through a certification screen, then asks the view model to sign and closes the
 * activity. populateAgreements creates one checkbox per agreement and stores its AgreementDto in
 * the checkbox tag, and submitSelectedAgreements reads those tags back to collect the ids. Two
 * shared listeners keep the agree-to-all box and the item boxes in step, and listenersEnabled
 * stops the bulk update from feeding back into them. The state subscriptions set up in onCreate
 * drive the proceed button, the progress dialog and the finish step.
 */
package com.melvarel.managerapp.v3.component.agreement.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.WebParam
import com.melvarel.managerapp.v3.component.cert.CertResult

import app.ui.binding.LoginAgreementBinding
import app.error.message.ViewBindingException
import shared.android.common.architecture.mvrx.BaseFragment
import app.ui.component.DebouncedClickListener

import javax.inject.Inject

import kotlin.comparisons.compareValues

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.AgreementDto
import net.fenvinex.android.network.lastmile.common.model.AgreementType

class LoginAgreementFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: LoginAgreementViewModel.AssistedFactory

    @Inject
    lateinit var toaster: ToastManager

    @Inject
    lateinit var managerFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    private val viewModel: LoginAgreementViewModel by fragmentViewModel()

    val args: LoginAgreementArgs by args()

    /**
     * True when at least one agreement demands certification; it is evaluated once, on first use.
     */
    private val certificationRequired by lazy {
        args.loginAgreements.any {
            it.certificationRequired
        }
    }

    private var binding: LoginAgreementBinding? = null

    /**
     * Rebuilt on every view creation, in sorted display order; each checkbox's tag holds its
     * AgreementDto.
     */
    private val checkBoxes = mutableListOf<CheckBox>()

    /**
     * Set to false while agreeAllCheckedListener sets every item, so itemCheckedListener does not
     * recompute the agree-to-all state once per item.
     */
    private var listenersEnabled = true

    private fun injectDependencies() {
        Destination.TermsAgreementScreen.trackFragment(this)
    }

    private fun observeState() {
        // Runs again on each certResult change, so the click closure below always captures the
        // current certResult; the label asks for a certificate only when certification is required
        // and no result exists yet.
        viewModel.selectSubscribe(State::certResult) { certResult ->
            requireBinding().proceedButton.setText(
                if (certResult != null || !certificationRequired)
                    R.string.agreement_sign_proceed_without_certificate
                else
                    R.string.agreement_sign_proceed_with_certificate
            )

            requireBinding().proceedButton.setOnClickListener(DebouncedClickListener {
                // The callback runs only once all required items are checked; it certifies first
                // if needed, otherwise it signs directly.
                submitSelectedAgreements { signedAgreementIds ->
                    if (certificationRequired && certResult == null) {
                        startCertification()
                    } else {
                        viewModel.signAgreements(signedAgreementIds)
                    }
                }
                true
            })
        }

        // uniqueOnly keyed on signAsync delivers a given success only once; failures go to the
        // fallback submit error handler.
        viewModel.asyncSubscribe(
            State::signAsync,
            uniqueOnly("signAsync"),
            managerFallbackErrorHandler::handleSubmitError
        ) {
            finishWithResults()
        }

        // Any non-Loading value, including the initial one, dismisses the dialog.
        viewModel.selectSubscribe(State::signAsync) { signAsync ->
            when (signAsync) {
                is Loading -> {
                    progressDialogManager.showProgressDialog()
                }
                else -> {
                    progressDialogManager.dismissProgressDialog()
                }
            }
        }
    }

    /**
     * Example: A required and checked, B required and unchecked, C optional and checked gives a
     * toast and no callback. Checking B gives {A, B, C}, and unchecked optional items are left
     * out.
     */
    private fun submitSelectedAgreements(onSelected: (Set<Long>) -> Unit) {
        val signedAgreementIds = mutableSetOf<Long>()
        var allRequiredItemsChecked = true
        checkBoxes.forEach {
            // Relies on inflateAgreementItem having put the AgreementDto in the tag.
            val agreement: AgreementDto = it.tag as AgreementDto
            val checked = it.isChecked
            if (agreement.agreementType == AgreementType.REQUIRED && !checked) {
                allRequiredItemsChecked = false
            }

            if (checked) {
                signedAgreementIds.add(agreement.id)
            }
        }

        if (allRequiredItemsChecked) {
            onSelected.invoke(signedAgreementIds)
        } else {
            toaster.toast(R.string.agreement_sign_msg_agree_all_items, ToastManager.ToastLength.SHORT)
        }
    }

    /**
     * Keeps agree-to-all equal to "every item is checked". Its listener is detached while it is
     * set, because otherwise unchecking one item would uncheck all the others.
     */
    private val itemCheckedListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        if (listenersEnabled) {
            val allChecked = checkBoxes.all { it.isChecked }
            requireBinding().agreeToAllCheckbox.setOnCheckedChangeListener(null)
            requireBinding().agreeToAllCheckbox.isChecked = allChecked
            requireBinding().agreeToAllCheckbox.setOnCheckedChangeListener(agreeAllCheckedListener)
        }
    }

    /**
     * Copies the agree-to-all value to every item and mutes itemCheckedListener meanwhile.
     */
    private val agreeAllCheckedListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        listenersEnabled = false
        checkBoxes.forEach {
            it.isChecked = checked
        }
        listenersEnabled = true
    }

    private fun inflateAgreementItem(
        inflater: LayoutInflater,
        agreement: AgreementDto,
        container: ViewGroup,
    ): CheckBox {
        // Inflated unattached and added explicitly below, so the item's own root is returned and
        // not the container.
        val root = inflater.inflate(R.layout.partial_agreement_to_sign_item, container, false)
        root.findViewById<TextView>(R.id.agreementTitleText).text = agreement.title
        root.findViewById<TextView>(R.id.agreementDescriptionText).text = agreement.description
        root.findViewById<ImageButton>(R.id.agreementDetailButton).setOnClickListener {
            showAgreementDetail(agreement)
        }
        root.findViewById<TextView>(R.id.agreementRequiredText).setText(
            if (agreement.agreementType == AgreementType.REQUIRED)
                R.string.agreement_sign_required
            else
                R.string.agreement_sign_optional
        )

        container.addView(root)
        // The returned checkbox carries the agreement as its tag for later submission.
        return root.findViewById<CheckBox>(R.id.agreementCheckbox).apply {
            tag = agreement
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions are registered before any view exists; their callbacks call
        // requireBinding.
        injectDependencies()
        observeState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LoginAgreementBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun requireBinding(): LoginAgreementBinding {
        // Throws when the view is accessed outside the span between onCreateView and
        // onDestroyView.
        return binding ?: throw ViewBindingException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are built before the agree-to-all listener is attached, so resetting that box to
        // unchecked in populateAgreements does not clear the items.
        populateAgreements()
        bindAgreeAllCheckbox()
    }

    private fun bindAgreeAllCheckbox() {
        requireBinding().agreeToAllCheckbox.setOnCheckedChangeListener(agreeAllCheckedListener)
    }

    private fun populateAgreements() {
        val inflater = LayoutInflater.from(requireContext())
        checkBoxes.clear()

        // sortedWith is stable: [optional X, required Y, optional Z] becomes [Y, X, Z].
        args.loginAgreements
            .sortedWith { agreement1, agreement2 ->
                // 필수 항목이 먼저 오도록 순서 조정
                compareValues(
                    if (agreement1.agreementType == AgreementType.REQUIRED) -1 else 1,
                    if (agreement2.agreementType == AgreementType.REQUIRED) -1 else 1
                )
            }
            .forEachIndexed { index, agreement ->
                if (index > 0) {
                    // A divider goes only between items, never before the first; passing the frame
                    // as root attaches it at once.
                    inflater.inflate(
                        R.layout.partial_agreement_to_sign_divider,
                        requireBinding().agreementFrame
                    )
                }

                val checkBox = inflateAgreementItem(
                    inflater,
                    agreement,
                    requireBinding().agreementFrame
                )
                // Listener is attached after tagging, and setting the tag does not trigger it.
                checkBox.setOnCheckedChangeListener(itemCheckedListener)
                checkBoxes.add(checkBox)
            }
        requireBinding().agreeToAllCheckbox.isChecked = false
        // Agree-to-all is hidden when there is only one agreement.
        requireBinding().agreeToAllFrame.isVisible = args.loginAgreements.size > 1
    }

    private fun showAgreementDetail(agreement: AgreementDto) {
        // A null title or null content becomes an empty string.
        val route = NavigationRoute.Web(
            agreement.title.orEmpty(),
            WebParam.FromData(agreement.content.orEmpty())
        )
        startActivity(NavigationIntents.createIntent(requireContext(), route))
    }

    private fun startCertification() {
        // certRequestCode is what onActivityResult matches to recognise this result.
        startActivityForResult(
            NavigationIntents.createIntent(requireContext(), NavigationRoute.Certification()),
            certRequestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled certification or one with no data leaves the screen unchanged.
        if (requestCode == certRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Stores the result and then re-submits the current selection; if a required box was
            // unchecked meanwhile, the toast shows again instead of signing.
            data.getParcelableExtra<CertResult>("cert_result")?.run {
                viewModel.updateCertResult(this)
                submitSelectedAgreements(viewModel::signAgreements)
            }
        }
    }

    /**
     * Rendering is done entirely by the subscriptions in observeState.
     */
    override fun invalidate() = Unit

    private fun finishWithResults() {
        val activity: FragmentActivity = requireActivity()
        // Starts any follow-up intents and finishes after the transition; finish() below is then
        // called in every case.
        if (args.next.isNotEmpty()) {
            activity.startActivities(args.next.toTypedArray())
            activity.finishAfterTransition()
        }
        activity.finish()
    }

    companion object {
        private const val certRequestCode = 5000
    }
}
