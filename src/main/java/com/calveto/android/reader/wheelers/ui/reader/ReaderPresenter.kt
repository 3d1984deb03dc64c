/*
 * Drives a web-based reader screen: it turns user actions into JavaScript calls on the view,
 * decides when the system bars should auto-hide, and routes every URL the page tries to open. The
 * flags isFullScreen, isReading, currentOpenedTab and shouldShowKeyboard are shared between
 * actions and are updated by webToggle when the page reports a panel opening or closing. Page
 * loads follow a fixed order: onPageStart resets embeddedJSAdded, so the next onPageFinished
 * registers events, initialises the reader and sets dark mode once for that load.
 */
package com.calveto.android.reader.wheelers.ui.reader

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.MailTo
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import com.calveto.android.reader.util.app.AppUtil
import com.calveto.android.reader.wheelers.data.model.webinterface.JavaScript
import com.calveto.android.reader.wheelers.ui.base.BasePresenter
import com.calveto.android.reader.wheelers.util.AppRedirectHandler
import com.calveto.android.reader.wheelers.util.C
import com.calveto.library.wheelers.util.IntentUtil
import javax.inject.Inject
import javax.inject.Named
import nz.co.meldavia.android.util.JSANetworkUtil
import timber.log.Timber

/**
 * The injected header map is sent only with loads of platform pages, never with loads of other
 * hosts.
 */
class ReaderPresenter @Inject constructor(
    val context: Context,
    @param:Named val defaultHeader: Map<String, String>
) : BasePresenter<ReaderView>() {

    private var isDarkMode = false
    private var lastTouch: Long = 0
    private var lastTouchTime: Long = 0

    var readerOpened = false
    var shouldShowKeyboard = false

    private var isMenuOpened = false

    private val readerMatcher = ReaderMatcher
    private var isSettingPopupOpened = false
    private var currentOpenedTab: String? = null
    private var embeddedJSAdded = false
    /**
     * When false, the bars are visible and a delayed hide may be pending; the view reports changes
     * through setFullScreenStatus.
     */
    private var isFullScreen = true
    /**
     * True while no web panel is open; webToggle sets it false on "show" and back to true on
     * "hide".
     */
    private var isReading = true

    /**
     * Passes the current isFullScreen to the view. Every caller sets isFullScreen to true first,
     * so the clearHideBars call that follows does nothing.
     */
    private fun validateFullScreen() {
        Timber.d("menuAction from validateFullScreen, show - %s, withMenu - true", isFullScreen)
        view?.onShowFullScreen(isFullScreen, C.DELAY_TIME_HIDE_BARS, true)
        clearHideBars()
    }

    fun actionClose() {
        // Closes the tab recorded by the last "show" webToggle; if none is recorded, the key sent
        // is empty.
        val javaScript = JavaScript.getToggleAction(
            AppUtil.loadVersionName(context),
            currentOpenedTab.orEmpty(),
            "hide"
        )
        view?.callJavaScriptAction(javaScript)
        delayToHideBars()
    }

    fun actionContextMenu() {
        actionWebMenu("contextmenu", "show")
    }

    fun actionSearch() {
        actionWebMenu("search", "show")
    }

    fun actionToggleMenu(isShow: Boolean) {
        isMenuOpened = isShow

        val state = if (isShow) "show" else "hide"
        val currentMenu = JavaScript.getToggleMenuAction(
            AppUtil.loadVersionName(context),
            state
        )
        view?.callJavaScriptAction(currentMenu)
    }

    fun actionVoice() {
        actionWebMenu("voice", null)
    }

    /**
     * Forces full screen, then asks the page to toggle the panel named by key, with a null state
     * sent as empty. Setting shouldShowKeyboard makes the next "show" from webToggle focus the
     * search box.
     */
    fun actionWebMenu(key: String, state: String?) {
        isFullScreen = true
        Timber.d("menuAction from validateFullScreen by actionWebMenu, key - %s, state - %s", key, state)
        validateFullScreen()
        val javaScript = JavaScript.getToggleAction(
            AppUtil.loadVersionName(context),
            key,
            state.orEmpty()
        )
        view?.callJavaScriptAction(javaScript)
        shouldShowKeyboard = true
        clearHideBars()
    }

    /**
     * Schedules a new hide only while the bars are visible and no panel is open.
     */
    fun checkBarShowingToUpdateTime() {
        if (!isFullScreen && isReading) {
            delayToHideBars()
        }
    }

    fun checkUpdatePortalAndCookie(url: String) {
        val isWheelerUrl = url.matches("https?://.*\\.(eplatform|wheelers)\\.(io|co)/.*".toRegex())
        if (isWheelerUrl) {
            val uri = Uri.parse(url)
            val portalUrl = String.format("%s://%s", uri.scheme, uri.host).replace("http:", "https:")
            val cookie = CookieManager.getInstance().getCookie(portalUrl)
            val hasCookie = !TextUtils.isEmpty(cookie)
            // No action is taken for the auth cookie or the logout link
            if (hasCookie && cookie.contains(".ASPXAUTH")) {
            } else if (url.contains("/account/logoff")) {
            }
        }
    }

    fun clearHideBars() {
        if (!isFullScreen) {
            view?.clearHideBars()
        }
    }

    fun delayToHideBars() {
        // Only acts while the bars are shown; the view is asked to leave full screen using the
        // standard hide delay.
        if (!isFullScreen && view != null) {
            Timber.d("menuAction from delayToHideBars, show - true, withMenu - true")
            view?.onShowFullScreen(
                false,
                C.DELAY_TIME_HIDE_BARS,
                true
            )
            clearHideBars()
        }
    }

    /**
     * Loads the start URL with the default headers before registering for network changes and
     * checking the current network state.
     */
    fun init(url: String?) {
        view?.let {
            it.loadUrl(url, defaultHeader)
            it.registerNetworkChanged()
            it.handleNetworkState()
        }
    }

    fun onGetUrlValue(key: String, url: String) {
        Timber.d("onGetUrlValue : key %s, url %s", key, url)
        // Keys are literal JavaScript expression strings and must match exactly; any other key is
        // ignored.
        if (key == "CONFIG.patron.links.shelf.href") {
            AppRedirectHandler(context).toLoanScreen()
        } else if (key == "CONFIG.portal.links._self.href + 'browse'") {
            AppRedirectHandler(context).toBrowseScreen()
        }
    }

    fun onOrientationChange() {
        checkBarShowingToUpdateTime()
    }

    fun onPageFinished(url: String?) {
        // registerShowHtml runs on every finished load, but the block below runs once per load
        // because onPageStart clears embeddedJSAdded.
        view?.let {
            it.registerShowHtml()
            if (!embeddedJSAdded) {
                embeddedJSAdded = true
                it.registerEvents()
                it.initReader()
                it.callJavaScriptAction(if (isDarkMode) "EPL.Content.SetDarkMode(true)" else "EPL.Content.SetDarkMode(false)")
            }
        }
    }

    fun onPageStart(url: String?) {
        embeddedJSAdded = false
    }

    fun onResume() {
        view?.registerNetworkChanged()
        view?.handleNetworkState()

        // The first resume only marks the reader as opened; later resumes re-enter full screen
        // using the longer delay for an already-opened reader.
        if (readerOpened) {
            if (isReading) {
                Timber.d("menuAction from onResume")
            }
            view?.onShowFullScreen(true, C.DELAY_TIME_HIDE_BARS_OPENED, true)
        } else {
            readerOpened = true
        }

        // With talk-over enabled, each resume opens the voice panel.
        if (view?.isTalkOverEnabled() == true) {
            Timber.d("voice over")
            actionVoice()
        }
    }

    fun onSettingChanged(key: String?, value: String?) {
        Timber.d("onSettingChanged : key %s, url %s", key, value)
        // The value alone picks the action, whichever of the two keys arrived; values not listed
        // are ignored.
        if (key == "orientation" || key == "brightness") {
            when (value) {
                "portrait" -> view?.triggerOrientationChange(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                "landscape" -> view?.triggerOrientationChange(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                "auto" -> view?.triggerOrientationChange(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                "-" -> view?.triggerBrightnessChange(-1)
                "+" -> view?.triggerBrightnessChange(1)
                else -> {
                }
            }
        }
    }

    fun setFullScreenStatus(fullScreenStatus: Boolean) {
        this.isFullScreen = fullScreenStatus
    }

    /**
     * Returns true for every URL, so the WebView never loads anything by itself and this method
     * makes every decision.
     */
    fun shouldOverrideUrlLoading(url: String): Boolean {
        return when {
            url.startsWith("mailto:") -> {
                val mailTo = MailTo.parse(url)
                view?.openIntent(IntentUtil.createEmailIntent(arrayOf(mailTo.to), mailTo.subject, mailTo.body))
                true
            }
            url.startsWith("tel:") -> {
                view?.openIntent(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                true
            }
            // Links outside the reader go to a new in-app web view at tab 0 if they are on a
            // platform host, and to an external handler otherwise.
            readerMatcher.isReaderUrl(url).not() -> {
                if (isPlatformHost(url)) {
                    view?.openWebView(url, 0)
                } else {
                    view?.openExternalUrl(url)
                }
                true
            }
            else -> {
                view?.let {
                    // Any URL containing ".acsm" is passed to the Adobe handler, whatever its
                    // host.
                    if (url.contains(".acsm")) {
                        it.openAdobe(url)
                    } else if (isPlatformHost(url)) {
                        // A platform page with no network closes the reader through a dialog
                        // instead of loading.
                        if (!JSANetworkUtil.isNetworkAvailable(context)) {
                            it.showNoInternetDialogFinish()
                        } else {
                            it.loadUrl(url, defaultHeader)
                        }
                    } else {
                        it.loadUrl(url, null)
                    }
                }
                true
            }
        }
    }

    /**
     * Matches the host exactly or by a dot-prefixed suffix: "books.wheelers.io" and "wheelers.io"
     * match, while "notwheelers.io" does not. A URL with no host returns false.
     */
    private fun isPlatformHost(url: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        return listOf("wheelers.io", "eplatform.co").any { host == it || host.endsWith(".$it") }
    }

    fun touch(action: String?) {
        // Only page turns force full screen; every other action is ignored.
        when (action) {
            "next", "prev" -> {
                isFullScreen = true
                Timber.d("menuAction from validateFullScreen by touch, action - %s", action)
                validateFullScreen()
            }
            else -> {
            }
        }
    }

    fun webToggle(state: String, key: String) {
        // An empty state is ignored entirely, with no flag changes and no bar handling.
        if (state.isNotEmpty()) {
            when (state) {
                "show" -> {
                    isReading = false
                    currentOpenedTab = key

                    if (shouldShowKeyboard) {
                        view?.callJavaScriptAction("document.getElementById(\"search-box\").focus();")
                    }
                }
                "hide" -> {
                    isReading = true
                    currentOpenedTab = null
                }
                else -> {
                }
            }

            // Cleared after any non-empty state, so the search box is focused only on the first
            // "show" after actionWebMenu.
            shouldShowKeyboard = false

            Timber.d("webToggle state: $state, key: $key")
            // While the bars are visible, the hide is rescheduled when reading resumes, and
            // cancelled while a panel or the settings popup is open.
            if (isFullScreen.not()) {
                if (isReading && !isSettingPopupOpened) {
                    Timber.d("menuAction from delayToHideBars calledBy webToggle, show - true, withMenu - true")
                    delayToHideBars()
                } else {
                    clearHideBars()
                }
            }
        }
    }

    companion object {
        const val ADOBE_READER_PACKAGENAME = "com.adobe.reader"
    }
}
