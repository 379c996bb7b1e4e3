package app.ui.component

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import net.fenvinex.android.architecture.core.Logger

/**
 * 외부 링크를 처리하는 웹뷰 클라이언트
 */
open class ExternalLinkWebViewClient(
    private val packageManager: PackageManager,
    private val onIntentLaunch: (Intent) -> Unit
) : WebViewClient() {

    companion object {
        private const val TAG = "BaseWebViewClient"
    }

    /**
     * Returns true only when an activity resolves and onIntentLaunch received the intent; null,
     * web, unparsable or unresolvable URIs return false.
     */
    protected open fun openExternalUri(view: WebView?, uri: Uri?): Boolean {
        uri ?: return false
        val url = uri.toString()
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return false
        }

        val intent = try {
            if (url.startsWith("intent://")) {
                // parse intent://, as a browser does: browsable activities only, no component or selector from the page
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else {
                // 일반적인 실행
                Intent(Intent.ACTION_VIEW, uri)
            }
        } catch (e: URISyntaxException) {
            Logger.error(TAG, "Failed to resolve uri: $uri", e)
            return false
        } ?: return false

        // 인텐트 실행
        view?.stopLoading()
        // Loading stops before resolving, so a scheme with no handler still halts the page yet
        // returns false.
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.run {
            onIntentLaunch(intent)
            true
        } ?: false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The default handler decides only when nothing was launched.
        return openExternalUri(view, request?.url) || super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("deprecation")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = url?.run { Uri.parse(url) }
        return openExternalUri(view, uri) || super.shouldOverrideUrlLoading(view, url)
    }
}
