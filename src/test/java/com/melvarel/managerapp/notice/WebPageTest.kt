/*
 * Opens the generic web screen with each kind of `WebParam`, and also through a deep link.
 * Robolectric's `WebView` loads nothing, so the tests check what the screen passed to it: the URL
 * with its headers, the POST body, or inline data. `PostingWebView` is installed for the whole
 * class through `@Config` so that a POST can be recorded as well. `show` logs in, opens the route
 * and waits until any one of the three load kinds has been recorded.
 */
package com.melvarel.managerapp.notice

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.WebParam
import com.melvarel.managerapp.v3.component.link.LinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The generic web page: the WebView does not load here, so the tests read what the screen handed it. */
@Config(shadows = [WebPageTest.PostingWebView::class])
class WebPageTest : AppTest() {
    /** Robolectric's WebView keeps GET loads and inline data but drops a POST; this one keeps it too. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        /**
         * Holds the URL and body of the most recent POST. It stays null if the page was loaded by
         * GET or from inline data.
         */
        var posted: Pair<String, String>? = null

        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            // The body bytes are turned into a string with the platform default charset.
            posted = url to String(postData)
        }
    }

    /**
     * `Shadow.extract` returns the `PostingWebView` that Robolectric attached to the screen's
     * `WebView`.
     */
    private fun webView(screen: Activity): PostingWebView = Shadow.extract(screen.findViewById<WebView>(R.id.webView))

    private fun show(param: WebParam): PostingWebView {
        logIn()
        val screen = Screens.open(NavigationRoute.Web("안내", param))
        return webView(Screens.follow(screen, { webView(it).let { v -> v.lastLoadedUrl ?: v.posted ?: v.lastLoadDataWithBaseURL } != null }))
    }

    @Test
    fun aDeepLinkOpensThePageWithTheAccountsToken() {
        logIn()
        // The deep link carries a title, `auth_required=true` and a target URL, with both values
        // encoded as query parameters.
        val link = Uri.parse("melvarel-manager://manager/web?title=${Uri.encode("이용 가이드")}&auth_required=true&url=" +
            Uri.encode("https://example.com/guide"))
        val screen = Screens.follow(Screens.start(LinkActivity.createIntent(app, link)),
            { it.findViewById<WebView>(R.id.webView)?.let { v -> webView(it).lastLoadedUrl } != null }, 10_000)
        assertEquals("이용 가이드", screen.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals("https://example.com/guide", webView(screen).lastLoadedUrl)
        // The account's access token is sent as the value of the Authorization header of the GET
        // load.
        assertEquals(app.component.sessionService.requireAccount().token.accessToken,
            webView(screen).lastAdditionalHttpHeaders["Authorization"])
    }

    @Test
    fun getAndPostParametersAndInlineHtmlReachTheWebView() {
        val params = mapOf("q" to "비 옴", "page" to "2")
        // GET parameters are appended to the query in map order, percent-encoded as UTF-8, with a
        // space written as %20.
        assertEquals("https://example.com/search?q=%EB%B9%84%20%EC%98%B4&page=2",
            show(WebParam.FromUrl("https://example.com/search", params = params)).lastLoadedUrl)
        // POST parameters become the body in the same encoding, and the URL stays without a query.
        assertEquals("https://example.com/form" to "q=%EB%B9%84%20%EC%98%B4&page=2",
            show(WebParam.FromUrl("https://example.com/form", WebParam.FromUrl.Method.POST, params)).posted)
        // `FromData` is passed to the `WebView` as inline data together with a base URL.
        assertEquals("<p>약관 본문</p>", show(WebParam.FromData("<p>약관 본문</p>")).lastLoadDataWithBaseURL.data)
    }
}
