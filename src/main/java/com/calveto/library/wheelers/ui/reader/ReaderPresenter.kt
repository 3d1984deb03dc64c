/*
 * Drives the reader screen from WebView callbacks and web-page messages, forwarding each visible
 * effect to the attached ReaderView and doing nothing when no view is attached. Navigation
 * requests pass through shouldOverrideUrl, which routes mail, phone, non-reading and file links
 * away from the WebView and sends the default headers only to library hosts. onPageStarted and
 * onPageFinished together make the one-time page setup run once per load. Menu bars are governed
 * by the shared flags menuHidden, autoHide and searchFocusPending, set by menu and touch actions
 * and read again when the page reports a toggle.
 */
package com.calveto.library.wheelers.ui.reader

import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebViewClient
import com.calveto.library.EPFApplication
import com.calveto.library.android.core.EPFApplicationModel
import com.calveto.library.wheelers.ui.base.BasePresenter
import com.calveto.library.wheelers.util.AppRedirectHandler
import com.calveto.library.wheelers.util.IntentUtil
import io.cyrirex.util.app.AppUtil
import nz.co.meldavia.android.util.JSANetworkUtil
import timber.log.Timber

/**
 * Presenter for the reader screen.
 *
 * Manages menu visibility (show/hide), session cookies,
 * URL loading, orientation/brightness settings, and error handling.
 */
class ReaderPresenter(
    private val context: Context,
    private val readerMatcher: ReaderMatcher,
    private val  epfApplicationModel: EPFApplicationModel,
    private val defaultHeader: Map<String, String>
) : BasePresenter<ReaderView>() {
    /**
     * Reset by onPageStarted and set by onPageFinished, so the setup runs once per load even if
     * finish is reported more than once.
     */
    private var pageFinished = false
    /**
     * Starts true; while true, hideMenu and delayHideBars do nothing.
     */
    private var menuHidden = true
    // Automatically hide bars on certain actions
    private var autoHide = true
    private var suppressAutoHide = false
    // Key of the web menu that is shown, null when it is hidden
    private var searchKey: String? = null
    /**
     * Time of the last accepted toggle in onToggleState, in milliseconds.
     */
    private var lastToggleTime = 0L
    /**
     * False until the first onResume, which lets later resumes be told apart from the first.
     */
    private var resumed = false
    /**
     * Set by onWebMenuAction and cleared by the next non-empty onWebToggle, so the search box gets
     * focus at most once per menu action.
     */
    private var searchFocusPending = false
    private var darkMode = false

    /**
     * Applies the current menu state to the bars, then hides the menu bars if needed.
     */
    private fun showMenuTemporarily() {
        Timber.v("menuAction from validateFullScreen, show - %s, withMenu - true", menuHidden)
        // The show flag comes from menuHidden, which callers set to true first, so the bars are
        // shown with a 5000 ms delayHide; the hideMenu call after it then does nothing.
        getView()?.setMenuVisible(menuHidden, 5000, true)
        hideMenu()
    }

    fun onVoiceAction() {
        onWebMenuAction("voice", null)
    }

    /**
     * Sends a toggle action for a web menu to the WebView.
     * @param key Key of the web menu
     * @param state State of the web menu
     */
    fun onWebMenuAction(key: String, state: String?) {
        menuHidden = true
        Timber.v("menuAction from validateFullScreen by actionWebMenu, key - %s, state - %s", key, state)
        showMenuTemporarily()
        // A null state is sent as an empty string.
        val script = JavaScript.getToggleAction(AppUtil.getAppInfo(context), key, state.orEmpty())
        getView()?.evaluateScript(script)
        searchFocusPending = true
        hideMenu()
    }

    fun scheduleHideBars() {
        // Acts only while the bars are visible and auto-hide is on.
        if (!menuHidden && autoHide) {
            delayHideBars()
        }
    }

    fun checkSessionCookie(url: String) {
        if (url.matches("""https?://.*\.(library-host|reader-host)\.example/.*""".toRegex())) {
            val uri = Uri.parse(url)
            val base = "${uri.scheme}://${uri.host}"
            val httpsBase = base.replace("http:", "https:")
            val cookies = CookieManager.getInstance().getCookie(httpsBase).orEmpty()
            if (!TextUtils.isEmpty(cookies) && cookies.contains(".ASPXAUTH")) {
                return
            } else if (url.contains("/account/logoff")) {
                return
            }
        }
    }

    fun hideMenu() {
        if (!menuHidden && getView() != null) {
            getView()?.hideMenuBars()
        }
    }

    fun delayHideBars() {
        val readerView = getView() ?: return
        if (menuHidden) return
        Timber.v("menuAction from delayToHideBars, show - true, withMenu - true")
        // Passes false to setMenuVisible, then hideMenu, which with menuHidden false asks the view
        // to hide its bars.
        readerView.setMenuVisible(false, 5000, true)
        hideMenu()
    }

    fun runHideMenuScript() {
        // The token is read from the global application model, not the injected one.
        val token = EPFApplication.getApplicationModel().partonToken
        val script = JavaScript.getHideMenuAction(AppUtil.getAppInfo(context), token)
        getView()?.evaluateScript(script)
    }

    /**
     * Load a URL with the default headers
     */
    fun loadPage(url: String?) {
        val readerView = getView() ?: return
        readerView.loadUrlWithHeaders(url, defaultHeader)
        readerView.refreshSystemUi()
        // The progress indicator shown here is hidden again in onPageFinished.
        readerView.showProgress()
    }

    fun handleUrlValue(key: String, url: String) {
        Timber.v("onGetUrlValue : key %s, url %s", key, url)
        // Keys are compared as literal strings, including the script expression text; any other
        // key is ignored.
        when (key) {
            "CONFIG.patron.links.shelf.href" -> AppRedirectHandler(context).openLoanScreen()
            "CONFIG.portal.links._self.href + 'browse'" -> AppRedirectHandler(context).openBrowserScreen()
        }
    }

    /**
     * Force recheck the state of auto-hide
     */
    fun recheckHideBars() {
        scheduleHideBars()
    }

    /**
     * Handle the page finished action
     */
    fun onPageFinished(url: String?) {
        val readerView = getView() ?: return
        // Progress is hidden on every finish, but the setup below runs only on the first finish
        // after onPageStarted.
        readerView.hideProgress()
        if (!pageFinished) {
            pageFinished = true
            readerView.onPageReady()
            readerView.applyDefaults()
            // The page is told the dark mode state either way, so it is always set explicitly.
            if (darkMode) {
                readerView.evaluateScript("EPL.Content.SetDarkMode(true)")
            } else {
                readerView.evaluateScript("EPL.Content.SetDarkMode(false)")
            }
        }
    }

    fun onPageStarted(url: String?) {
        pageFinished = false
    }

    fun onLoadError(errorCode: Int, description: String?, failingUrl: String?) {
        // Only timeout and host lookup failures show the error page and the no-internet dialog;
        // other codes are ignored.
        if (errorCode == WebViewClient.ERROR_TIMEOUT ||
            errorCode == WebViewClient.ERROR_HOST_LOOKUP
        ) {
            getView()?.run {
                showErrorPage()
                showNoInternetDialogFinish()
            }
        }
    }

    fun onResume() {
        val readerView: ReaderView? = getView()
        readerView?.run {
            refreshSystemUi()
            showProgress()
        }
        // The first resume only records itself; each later one shows the bars with a 2000 ms
        // delayHide.
        if (resumed) {
            if (autoHide) {
                Timber.v("menuAction from onResume")
            }
            readerView?.setMenuVisible(
                true,
                2000,
                true
            )
        } else {
            resumed = true
        }
        // With voice over active, each resume sends the voice web menu action.
        if (readerView?.isVoiceOverActive() == true) {
            Timber.v("voice over")
            onVoiceAction()
        }
    }

    fun onSettingChanged(key: String?, value: String?) {
        Timber.v("onSettingChanged : key %s, url %s", key, value)
        // The value alone picks the action for either key: plus and minus step the brightness by
        // one, and auto, portrait and landscape map to orientation codes -1, 1 and 0; other values
        // are ignored.
        if ((key == "orientation" || key == "brightness") && value != null) {
            val readerView = getView()
            when (value) {
                "+" -> {
                    readerView?.adjustBrightness(1)
                }
                "-" -> {
                    readerView?.adjustBrightness(-1)
                }
                "auto" -> {
                    readerView?.setOrientation(-1)
                }
                "portrait" -> {
                    readerView?.setOrientation(1)
                }
                "landscape" -> {
                    readerView?.setOrientation(0)
                }
            }
        }
    }

    /**
     * Every path returns true, so the WebView never loads the URL on its own and each navigation
     * goes through the view.
     */
    fun shouldOverrideUrl(url: String): Boolean {
        if (url.startsWith("mailto:")) {
            // MailTo splits the link into recipient, subject and body for an email intent.
            val mail = MailTo.parse(url)
            getView()?.startActivityIntent(
                IntentUtil.createEmailIntent(arrayOf(mail.to), mail.subject, mail.body)
            )
            return true
        } else if (url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            getView()?.startActivityIntent(
                Intent(Intent.ACTION_DIAL).setData(Uri.parse(url))
            )
            return true
        }

        /**
         * Links that are not reading or preview pages open in a tab or externally.
         */
        if (!readerMatcher.isReadUrl(url)) {
            if (isLibraryHost(url)) {
                getView()?.openInTab(url, 0)
            } else {
                getView()?.openExternalUrl(url)
            }
            return true
        }

        /**
         * Then check the actual urls to see if we should load them.
         */
        if (url.contains(".acsm")) {
            // An .acsm link anywhere in the URL goes to the file handler before any host check.
            getView()?.openAcsmFile(url)
        } else if (isLibraryHost(url)) {
            // Library-host reading pages need a network and get the default headers; other hosts
            // are loaded with no extra headers.
            if (!JSANetworkUtil.isNetworkAvailable(context)) {
                getView()?.showNoInternetDialogFinish()
                return true
            }
            getView()?.loadUrlWithHeaders(url, defaultHeader)
        } else {
            getView()?.loadUrlWithHeaders(url, null)
        }
        return true
    }

    private fun isLibraryHost(url: String): Boolean {
        val uri = Uri.parse(url)
        // An authority containing a backslash is rejected outright.
        if (uri.authority?.contains('\\') == true) return false
        val host = uri.host?.lowercase() ?: return false
        return listOf("reader-host.example", "library-host.example").any {
            host == it || host.endsWith(".$it")
        }
    }

    fun onToggleState(state: String, offline: Int) {
        Timber.tag("dev.reader").a("App toggled state: $state, Offline: $offline")
        getView()?.run {
            // An offline value of 1 means offline; any other value means online.
            setOffline(offline == 1)
            when (state) {
                "0", "1", "2", "3" -> onDownloadState(state)
                "show", "hide" -> {
                }
                else -> {
                    // Other states only update lastToggleTime, and only when more than 500 ms have
                    // passed since the last update.
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastToggleTime > 500) {
                        lastToggleTime = currentTime
                    }
                }
            }
        }
    }

    /**
     * Applies the menu state after a next or previous page action
     */
    fun onTouchAction(action: String?) {
        // Other actions, including null, change nothing.
        if (action == "next" || action == "prev") {
            menuHidden = true
            Timber.v("menuAction from validateFullScreen by touch, action - %s", action)
            showMenuTemporarily()
        }
    }


    /**
     * Check if we should enter or exit full-screen mode based on toggled bars
     * @param state "show" or "hide"
     * @param key name of the toggled bar
     */
    fun onWebToggle(state: String, key: String) {
        // An empty state is ignored entirely, leaving searchFocusPending set.
        if (state.isNotEmpty()) {
            if ("show" == state) {
                // Auto-hide stays off while a web menu is open and is restored when it closes.
                autoHide = false
                searchKey = key
                if (searchFocusPending) {
                    getView()?.evaluateScript("document.getElementById(\"search-box\").focus();")
                }
            } else if ("hide" == state) {
                autoHide = true
                searchKey = null
            }
            // Cleared for every non-empty state, so a later show focuses the search box only if
            // another menu action sets it again.
            searchFocusPending = false
            Timber.v("webToggle state: $state, key: $key")
            // Visible bars go through delayHideBars when auto-hide applies and is not suppressed,
            // otherwise through hideMenu.
            if (!menuHidden) {
                if (autoHide && !suppressAutoHide) {
                    Timber.v("menuAction from delayToHideBars calledBy webToggle, show - true, withMenu - true")
                    delayHideBars()
                } else {
                    hideMenu()
                }
            }
        }
    }

    companion object
}
