/*
 * Hosts the app's portal web pages in a bare ComponentActivity and drives each WebView's client
 * directly through its Robolectric shadow, as the WebView would when a page finishes, a link is
 * tapped or an HTTP error arrives. request builds the tapped-link argument those calls need. Each
 * test sets the content, waits for the WebView with awaitWebView, calls the client, idles the main
 * looper so posted work runs, and then checks what the page evaluated or loaded, or which
 * callbacks it reached.
 */
package com.calveto.android.core.ui

import android.app.Application
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.calveto.android.navigation.Navigation
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.web.rememberWebViewNavigator
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A tap on a link of a portal page, as its WebView hands it to the client. */
internal fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    // A main-frame GET with a gesture and no redirect, so each call reads as a user's tap on a
    // link in the page itself.
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The portal's links on a portal page (the downloaded e-books page), as its WebView hands them to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookWebPageTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Each callback appends its name and argument in call order, so the tests' list comparisons
     * also check order and duplicates.
     */
    private val reached = mutableListOf<Pair<String, Any>>()

    /**
     * Depth-first, so this returns the first WebView in child order, or null when the tree has
     * none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** The WebView is made when the page first lays out. */
    private fun awaitWebView(): WebView {
        // Polls on real time for up to 10 seconds, idling the main looper every 20 ms so the first
        // layout can run; if no WebView appears by then, the !! below throws and fails the test.
        var webView: WebView? = null
        val end = System.currentTimeMillis() + 10_000
        while (webView == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            webView = findWebView(compose.activity.window.decorView)
        }
        return webView!!
    }

    @Test
    fun aFinishedPageLoadGetsTheThemeScriptFromTheAppsAssets() {
        val page = "https://m.readingapp.example/ebookoffline"
        var finished: String? = null
        compose.setContent {
            appTheme(darkTheme = false) {
                BookWebPage(modifier = Modifier, url = page, navigator = rememberWebViewNavigator(),
                    onAuthorizationError = {}, onError = {}, onPageFinished = { _, url -> finished = url },
                    onBookReadClicked = {}, onBookListenClicked = {}, onBrowseContentClicked = {})
            }
        }
        val webView = awaitWebView()
        // No page really loads under Robolectric, so the test reports the finished load itself.
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        ShadowLooper.idleMainLooper()
        // The system is in its light theme, so the page gets set_light_theme.js, then the screen hears of the load
        val theme = webView.context.assets.open("js/set_light_theme.js").bufferedReader().use { it.readText() }
        // lastEvaluatedJavascript holds only the latest script, so this also checks that nothing
        // was evaluated after the theme script.
        assertEquals(theme, shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(page, finished)
    }

    @Test
    fun eachKindOfPortalLinkReachesItsCallback() {
        compose.setContent {
            appTheme(darkTheme = false) {
                // As ScreenDownloadedEbooks hosts it, with the navigator that carries the patron's token
                BookWebPage(
                    modifier = Modifier,
                    url = "https://m.readingapp.example/ebookoffline",
                    navigator = rememberWebViewNavigator(headers = mapOf("Authorization" to "Bearer ben")),
                    onAuthorizationError = { reached += "authorization" to Unit },
                    onError = {},
                    onBookReadClicked = { reached += "read" to it!! },
                    onBookListenClicked = { reached += "listen" to it!! },
                    onBrowseContentClicked = { reached += "browse" to it!! },
                    onNavigate = { reached += "screen" to it },
                    onExternalUrlClicked = { reached += "external" to it!! },
                )
            }
        }
        val webView = awaitWebView()
        val client = shadowOf(webView).webViewClient

        val portal = "https://m.readingapp.example"
        // A String names the callback expected for that link, and a Navigation value is the
        // argument onNavigate should receive. For example, both read and preview map to "read".
        val links = listOf(
            "$portal/books/9204/read" to "read",
            "$portal/books/9204/preview" to "read",
            "$portal/books/9204/listen" to "listen",
            "$portal/browse/custom?category=Fiction" to "browse",
            "$portal/books/9204" to Navigation.BookDetails("$portal/books/9204"),
            "$portal/content/holidays" to Navigation.Content("$portal/content/holidays"),
            "$portal/saved?listid=3" to Navigation.Loans("$portal/saved?listid=3"),
            "$portal/levelled/read/5" to Navigation.JuniorReader("$portal/levelled/read/5"),
            "$portal/decodables" to Navigation.DecodableReaders("$portal/decodables"),
            "$portal/decodables/resources" to Navigation.DecodableResources("$portal/decodables/resources"),
            "$portal/decodables/about" to Navigation.AboutDecodables("$portal/decodables/about"),
            "https://www.vendor.example/help" to "external",
        )
        links.forEach { (url, _) ->
            // Taps come further apart than the page's debounce window
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(120)
            // The URL is the failure message, so a failing assertion names the link. Every link
            // must return true, which means the WebView itself does not load it.
            assertEquals(url, true, client.shouldOverrideUrlLoading(webView, request(url)))
            ShadowLooper.idleMainLooper()
        }
        // Builds the expected list in the same order as the links. For example,
        // ("$portal/books/9204/read", "read") becomes "read" to that URL, and
        // Navigation.BookDetails(...) becomes "screen" to itself.
        val expected = links.map { (url, kind) -> if (kind is Navigation) "screen" to kind else kind as String to url }
        assertEquals(expected, reached)

        // The portal refuses the patron's token: the app is told to sign in again
        reached.clear()
        val page = "$portal/ebookoffline"
        // A 401 with no body stands for the portal refusing the Bearer token.
        client.onReceivedHttpError(webView, request(page), WebResourceResponse("text/html", "utf-8", 401, "Unauthorized", emptyMap(), null))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("authorization" to Unit), reached)
    }

    @Test
    fun aPageWithoutTokenLoadsTheNewUrlItIsGivenAndReportsToTheNewCallbacks() {
        // Holds the URL with the name reported for it; a new value recomposes the content with
        // both.
        val page = mutableStateOf("https://m.readingapp.example/info/about" to "about")
        compose.setContent {
            val (url, name) = page.value
            NoAuthWebPage(Modifier, url, onAuthorizationError = {}, onError = {},
                onViewUpdate = { _, finished -> reached += name to finished!! }, shouldOverrideUrl = { _, _ -> false })
        }
        val webView = awaitWebView()
        assertEquals("https://m.readingapp.example/info/about", shadowOf(webView).lastLoadedUrl)

        // the caller shows another page in the same place
        page.value = "https://m.readingapp.example/info/privacy" to "privacy"
        // Lets recomposition run; the check below reads the same WebView, so the page must load
        // the new URL in place and not build a new view.
        compose.waitForIdle()
        assertEquals("https://m.readingapp.example/info/privacy", shadowOf(webView).lastLoadedUrl)
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://m.readingapp.example/info/privacy")
        // Only the privacy load is listed, since onPageFinished was never called for the about
        // page; the name comes from the recomposed callback.
        assertEquals(listOf("privacy" to "https://m.readingapp.example/info/privacy"), reached)
    }
}
