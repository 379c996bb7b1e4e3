/*
 * Hosts the certification web form in a WebView and bridges it into the Redux event stream.
 * onCreate configures the WebView, attaches clients and the JavaScript relay, and only then loads
 * the form. Load progress travels from the WebChromeClient as SetProgress, and the observed
 * State.progress drives the progress bar. When the page's script calls external.handleCertResult,
 * EventRelay emits an UploadResult that reaches subscribers through the merged events stream.
 * onPause hides the soft keyboard.
 */
package com.melvarel.managerapp.v3.component.cert

import net.fenvinex.android.architecture.redux.core.ReduxAction
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.FragmentWebBinding
import app.ui.component.ExternalLinkWebViewClient
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.SafeActivityStarter
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val safeActivityStarter: SafeActivityStarter,
    private val onBackPressedCallback: OnBackPressedCallback,
    private val binding: FragmentWebBinding,
): CommonReduxStateView<State>("WebSV",contextDelegate, stringProvider, progressDialogManager) {

    /**
     * One relay per view; it is both registered with the WebView and merged into events, so the
     * two must be the same instance.
     */
    private val eventRelay: EventRelay = EventRelay()

    init {
        // Example: progress 40 shows the bar at 40; progress 100 hides it.
        observe(State::progress) { _, curr ->
            binding.progressBar.progress = curr.progress
            binding.progressBar.visibility = if(curr.progress < 100) View.VISIBLE else View.GONE
        }
    }

    /**
     * Lazy, so the merge happens once and reads super.events only on first access.
     */
    override val events by lazy {
        super.events
            .mergeWith(eventRelay.events)
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.webView.settings.run {
            javaScriptEnabled = true
            allowContentAccess = true
            setAppCacheEnabled(false)
            loadsImagesAutomatically = true // 웹뷰 리소스 로딩
            setSupportZoom(false)
            builtInZoomControls = false
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(false)
            allowUniversalAccessFromFileURLs = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
        }
        // Clears any object already registered under that name before the relay is registered.
        binding.webView.removeJavascriptInterface("external")
        binding.webView.addJavascriptInterface(eventRelay, "external")
        // Downloads are handed to whichever app handles ACTION_VIEW for the URL, rather than being
        // fetched by the WebView.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            contextDelegate.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }, null)
        }
        // Each progress callback becomes a Redux action; the bar updates only through the state
        // observer in init.
        binding.webView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                dispatch(CertEvent.SetProgress(newProgress))
            }
        }

        val packageManager = requireContext().packageManager
        // External link launches are routed through safeActivityStarter instead of calling
        // startActivity directly.
        val startActivity: (Intent) -> Unit = { safeActivityStarter.startActivityOrQueue(it) }

        binding.webView.webViewClient = object: ExternalLinkWebViewClient(packageManager, startActivity) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Back-press handling is enabled only while the WebView has history to go back to,
                // checked as each page starts.
                onBackPressedCallback.isEnabled = view?.canGoBack() == true
                super.onPageStarted(view, url, favicon)
            }
        }
        // Loaded last, so the first page already has the interface, the clients and the settings
        // in place.
        binding.webView.loadUrl("https://verify.example/common/cert/form")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // If there is no container view, the keyboard is left as it is.
        contextDelegate.containerView?.run {
            (this.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                windowToken,
                0
            )
        }
    }

    // Exposed to the certification page's JavaScript as "external"
    private class EventRelay {

        private val subject: PublishSubject<ReduxAction> = PublishSubject.create<ReduxAction>()

        /**
         * hide() exposes the subject only as an Observable, so subscribers cannot push events into
         * it.
         */
        val events: Observable<ReduxAction> = subject.hide()

        @JavascriptInterface
        fun handleCertResult(recCert: String?, certNum: String?) {
            // WebView calls this on its own background thread, so the UploadResult is emitted on
            // that thread. Null arguments are passed through unchanged.
            subject.onNext(CertEvent.UploadResult(recCert, certNum))
        }

    }
}
