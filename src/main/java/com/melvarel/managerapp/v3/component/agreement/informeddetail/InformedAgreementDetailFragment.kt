/*
 * Shows one agreement's HTML content in a WebView and lets the user agree or disagree with it,
 * switching between dated content versions through a popup menu. The agreement comes from the
 * navigation args. User actions, namely content selection, signing, certification results and
 * page-load progress, go to the view model, and the UI follows view-model state through
 * subscriptions registered in onCreate. If agreeing needs certification and no result exists yet,
 * a dialog opens the certification screen, and its returned result is stored and then signed. A
 * successful sign sets RESULT_OK on the host activity.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.PopupMenu
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.cert.CertResult
import app.ui.binding.FragmentInformedAgreementDetailBinding
import app.error.message.ViewBindingException
import shared.android.common.architecture.mvrx.BaseFragment
import app.ui.component.ExternalLinkWebViewClient
import ui.dateperiod.CommonAlertDialog
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.network.lastmile.common.model.AgreementType
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class InformedAgreementDetailFragment : BaseFragment() {

    // region inject

    @Inject
    lateinit var viewModelFactory: InformedAgreementDetailViewModel.ViewModelFactory

    @Inject
    lateinit var managerFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    // endregion

    // region variable

    private val viewModel: InformedAgreementDetailViewModel by fragmentViewModel()
    val args: InformedAgreementDetailArgs by args()
    /**
     * Lazy, so the args are read on first use rather than when the fragment is constructed.
     */
    private val isCertificationRequired by lazy { args.agreement.certificationRequired }
    /**
     * The spinner label and the popup menu items both use this formatter, so the same content
     * version shows the same date text in both.
     */
    private val dateFormatter by lazy { SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault()) }

    // endregion

    // region binding

    private var _binding: FragmentInformedAgreementDetailBinding? = null

    private val binding get() = _binding ?: throw ViewBindingException()
    // endregion

    // region call back

    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // The callback starts disabled and is enabled only from onPageStarted when the WebView has
        // history, so otherwise back presses fall through to the activity's normal handling.
        override fun handleOnBackPressed() {
            binding.webView.goBack()
        }
    }

    // endregion

    // region util
    private fun loadHtmlIntoWebView(html: String) {
        // With a null base URL, the page has no origin of its own, and the HTML string is decoded
        // as UTF-8.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    private fun startCertificationActivity() {
        val intent = NavigationIntents.createIntent(requireContext(), NavigationRoute.Certification())
        // The REQUEST_CERT code is what lets onActivityResult pick out the certification result
        // from other results.
        startActivityForResult(intent, REQUEST_CERT)
    }

    private fun submitAgreement() {
        // Runs once per onCreate, with the agreement id taken from the args.
        Destination.AgreementDetailScreen(args.agreement.id).trackFragment(this)
    }

    private fun showCertRequiredDialog(onConfirm: () -> Unit) {
        dialogManager.showDialog(
            CommonAlertDialog.build(requireContext()) {
                setTitle(R.string.informed_agreement_detail_cert_required_title)
                setMessage(R.string.informed_agreement_detail_cert_required_msg)
                // Only the neutral button runs onConfirm; the negative button has no listener and
                // just closes the dialog.
                setNeutralButton(R.string.informed_agreement_detail_cert_required_positive) { _, _ -> onConfirm() }
                setNegativeButton(R.string.informed_agreement_detail_cert_required_negative)
            },
        )
    }

    // endregion

    // region viewmodel
    private fun observeViewModel() {
        // Both radio buttons are driven from the single agreed flag, so exactly one of them is
        // checked at any time.
        viewModel.selectSubscribe(State::agreed) {
            binding.agreeRadioButton.isChecked = it
            binding.disagreeRadioButton.isChecked = !it
        }
        // The click handlers are rebuilt each time certResult changes, so each closure checks the
        // latest result rather than the one present at first subscription.
        viewModel.selectSubscribe(State::certResult) { certResult ->
            // Agreeing needs a certification result first when the agreement demands one
            binding.agreeRadioButton.onInterceptPerformClick = {
                if (isCertificationRequired && certResult == null) {
                    // Signing is not done here; once certification returns OK, onActivityResult
                    // stores the result and signs, so the user does not need to tap agree again.
                    showCertRequiredDialog { startCertificationActivity() }
                } else {
                    viewModel.signAgreements(true)
                }
                true
            }
            binding.disagreeRadioButton.onInterceptPerformClick = {
                viewModel.signAgreements(false)
                true
            }
        }
        viewModel.selectSubscribe(State::selectedAgreementContent) {
            binding.spinnerButton.text = dateFormatter.format(it.date)
            // Content that is null loads an empty page rather than keeping the previous version's
            // HTML.
            loadHtmlIntoWebView(it.content.orEmpty())
        }
        // uniqueOnly delivers each distinct signAsync value once, so setResult and the error
        // handler do not fire again for the same outcome when observation restarts.
        viewModel.asyncSubscribe(
            asyncProp = State::signAsync,
            deliveryMode = uniqueOnly("signAsync"),
            onFail = managerFallbackErrorHandler::handleSubmitError,
            onSuccess = {
                requireActivity().setResult(Activity.RESULT_OK)
            },
        )
        // Every state other than Loading dismisses the dialog, including the initial uninitialized
        // one.
        viewModel.selectSubscribe(State::signAsync) {
            if (it is Loading) {
                progressDialogManager.showProgressDialog()
            } else {
                progressDialogManager.dismissProgressDialog()
            }
        }
        viewModel.selectSubscribe(State::progress) {
            binding.progressBar.progress = it
            // For example, progress 42 shows the bar at 42, and 100 hides it.
            binding.progressBar.visibility = if (it < 100) View.VISIBLE else View.GONE
        }
    }

    // endregion

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls run before any view exists; subscriptions that touch the binding depend on
        // the view being present when they are delivered.
        submitAgreement()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInformedAgreementDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference makes any later binding access throw instead of touching views
        // that have been destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        // The date spinner appears only when the agreement keeps a history, and the agree/disagree
        // frame appears only for OPTIONAL agreements.
        binding.spinnerButton.isVisible = args.agreement.historyRequired
        binding.agreementModifyFrame.isVisible = args.agreement.agreementType == AgreementType.OPTIONAL
        val wrapper = ContextThemeWrapper(
            requireContext(),
            R.style.Widget_Manager_PopupMenu_Agreement,
        )
        val popupMenu = PopupMenu(wrapper, binding.spinnerButton)
        with(popupMenu) {
            // Each menu item id is its index in agreementContents. The click listener uses that id
            // to index the same list, so ids and list order must stay aligned.
            args.agreement.agreementContents.forEachIndexed { index, agreementContentDTO ->
                menu.add(Menu.NONE, index, Menu.NONE, dateFormatter.format(agreementContentDTO.date))
            }
            setOnMenuItemClickListener {
                viewModel.selectAgreementContent(args.agreement.agreementContents[it.itemId])
                true
            }
        }
        binding.spinnerButton.setOnClickListener { popupMenu.show() }

        val webSettings = binding.webView.settings
        // Third-party cookies are allowed for this WebView only, through the global CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        webSettings.apply {
            // JavaScript is enabled while every kind of file access stays off.
            javaScriptEnabled = true
            allowContentAccess = true
            @Suppress("DEPRECATION")
            setAppCacheEnabled(false)
            loadsImagesAutomatically = true
            setSupportZoom(false)
            builtInZoomControls = false
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(false)
            allowUniversalAccessFromFileURLs = false
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
        }

        // Downloads are not handled in the WebView; the URL is given to an external app through
        // ACTION_VIEW.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            startActivity(
                Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) },
            )
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress goes through view-model state to the progress bar subscription, not
                // straight to the view.
                viewModel.updateProgress(newProgress)
            }
        }
        binding.webView.webViewClient = object : ExternalLinkWebViewClient(
            requireContext().packageManager,
            { startActivity(it) },
        ) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // This is checked again at every page start, so the back callback turns on after
                // the first in-page navigation and turns off again once the history is back at its
                // start.
                backPressedCallback.isEnabled = view?.canGoBack() == true
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because the callback is tied to viewLifecycleOwner, it is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        (requireActivity() as AppCompatActivity).apply {
            // The toolbar from the binding becomes the activity's action bar, with up navigation
            // and the agreement title.
            setSupportActionBar(binding.toolbar)
            title = args.agreement.title
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
            }
        }
    }

    /**
     * Nothing is rendered here; all view updates come from the selectSubscribe blocks.
     */
    override fun invalidate() = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled certification or a result without data is ignored, and the agree button keeps
        // asking for certification.
        if (requestCode == REQUEST_CERT && resultCode == Activity.RESULT_OK && data != null) {
            // A missing CertResult extra is ignored; when present, it is stored first so the later
            // certResult check sees it, then the agreement is signed as agreed.
            data.getParcelableExtra<CertResult>(KEY_CERT_RESULT)?.let {
                viewModel.updateCertResult(it)
                viewModel.signAgreements(true)
            }
        }
    }

    // endregion

    companion object {
        private const val KEY_CERT_RESULT: String = "cert_result"
        private const val REQUEST_CERT: Int = 5000
    }
}
