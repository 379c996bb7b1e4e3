/*
 * Binds a web screen's State to a WebView layout. The init block registers observers for title,
 * progress and content, and every one of them writes through binding. That property is set only in
 * onCreate, when the lifecycle reaches ON_CREATE and a container view exists, so states must not
 * be rendered before that. onCreate also configures the WebView. Its clients feed back into the
 * flow: page progress is dispatched to the store as WebAction.SetProgress, and changes to the page
 * history switch the back-press callback on or off.
 */
package com.melvarel.managerapp.v3.component.web

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.FragmentWebBinding
import app.ui.component.ExternalLinkWebViewClient
import com.melvarel.managerapp.v3.common.model.WebParam
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.SafeActivityStarter
import net.fenvinex.android.lastmile.common.common.service.StringProvider

/** Renders the web screen: title, loading progress, and the content into the WebView (with the access token when given). */
class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val activityStarter: SafeActivityStarter,
    private val backPressedCallback: OnBackPressedCallback
) : CommonReduxStateView<State>("WebStateView", contextDelegate, stringProvider, progressDialogManager) {

    /**
     * Set only in onCreate, and only when the screen has a container view.
     */
    private lateinit var binding: FragmentWebBinding

    init {
        observe(State::title) { _, curr -> binding.toolbar.title = curr.title }
        observe(State::progress) { _, curr ->
            binding.progressBar.progress = curr.progress
            // Both 0 and 100 hide the bar, so it shows only mid-load: 45 shows it, 100 hides it.
            binding.progressBar.visibility = if (curr.progress in 1..99) View.VISIBLE else View.GONE
        }
        observe(State::content) { _, curr ->
            val content = curr.content as? State.Content.Ready ?: return@observe
            when (val param = content.param) {
                is WebParam.FromUrl -> {
                    // Cookies are set for the target URL before the load, one "name=value" per
                    // entry.
                    param.cookie.forEach { (name, value) -> CookieManager.getInstance().setCookie(param.url, "$name=$value") }
                    // Keys and values are URI-encoded and joined with "&", e.g. {a: "x y"} gives
                    // "a=x%20y"; an empty map gives an empty string.
                    val query = param.params.entries.joinToString("&") { Uri.encode(it.key) + "=" + Uri.encode(it.value) }
                    when (param.method) {
                        // GET appends the query only when it is non-empty and sends the token as
                        // an Authorization header; without a token no extra headers are sent.
                        WebParam.FromUrl.Method.GET -> binding.webView.loadUrl(
                            if (query.isEmpty()) param.url else param.url + "?" + query,
                            content.token?.let { mapOf("Authorization" to it) } ?: emptyMap()
                        )
                        // POST sends the query as a UTF-8 body, and no Authorization header.
                        WebParam.FromUrl.Method.POST -> binding.webView.postUrl(param.url, query.toByteArray())
                    }
                }
                is WebParam.FromData -> binding.webView.loadDataWithBaseURL(null, param.data, param.mimeType, param.encoding, null)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Without a container view nothing is bound or configured.
        contextDelegate.containerView?.let {
            binding = FragmentWebBinding.bind(it)
            // JavaScript and DOM storage are switched on for every page loaded here.
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            // Links are handled by ExternalLinkWebViewClient, which gets the activity starter's
            // queueing start method.
            binding.webView.webViewClient = object : ExternalLinkWebViewClient(requireContext().packageManager, activityStarter::startActivityOrQueue) {
                // back goes through the page history while there is one
                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                    // Once the history runs out, the callback is disabled and back presses fall
                    // through to the next handler.
                    backPressedCallback.isEnabled = view?.canGoBack() == true
                }
            }
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Each progress step, from 0 to 100, is dispatched to the store; the bar
                    // follows State.progress.
                    dispatch(WebAction.SetProgress(newProgress))
                }
            }
        }
    }
}
