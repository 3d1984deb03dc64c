/*
 * Drives the reader WebView: page events arriving through touch, toggle, webToggle,
 * onSettingChanged and onGetUrlValue become view calls, and app actions go back as trigger scripts
 * built by JavaScript and run through view().callJavaScriptAction. The flags mIsFullScreen and
 * mIsReading, shared by the touch, toggle and resume paths, decide whether bars hide on a 5000 ms
 * timer or stay up. shouldOverrideUrlLoading takes over navigation, and onPageStart with
 * onPageFinished make the page listeners register once per load.
 */
package com.calveto.wheelers.ui.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.calveto.android.core.EPFApplicationModel;
import com.calveto.util.IntentUtil;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.ui.base.BasePresenter;

import io.cyrirex.util.app.AppUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class ReaderPresenter extends BasePresenter<ReaderView> {

    public static final String ADOBE_READER_PACKAGENAME = "com.adobe.reader";
    ReaderMatcher readerMatcher;
    EPFApplicationModel applicationModel;
    Map<String, String> defaultHeader;
    /**
     * Passed to view().onShowFullScreen; delayToHideBars and clearHideBars act only while it is
     * false.
     */
    private boolean mIsFullScreen = true;
    /**
     * False while a web menu tab is open, true after it hides; onResume and
     * checkBarShowingToUpdateTime act only while it is true.
     */
    private boolean mIsReading = true;
    private boolean mIsSettingPopupOpened = false;
    private boolean mIsMenuOpened = false;
    private long lastTouch;
    boolean readerOpened = false;
    /**
     * Set by actionWebMenu and cleared by the next non-empty webToggle, which focuses the search
     * box only if it was set.
     */
    boolean shouldShowKeyboard = false;
    private boolean mEmbeddedJSAdded;
    /**
     * Tab key from the last webToggle show, cleared on hide; actionClose sends it back, as 'null'
     * if no tab is open.
     */
    private String mCurrentOpenedTab;
    Context context;
    JavaScript javaScript;

    @Inject
    public ReaderPresenter(Context context, ReaderMatcher readerMatcher, EPFApplicationModel applicationModel, @Named("defaultHeader") Map<String, String> header, JavaScript javaScript) {
        this.readerMatcher = readerMatcher;
        this.applicationModel = applicationModel;
        defaultHeader = header;
        this.context = context;
        this.javaScript = javaScript;
    }

    /**
     * Forces full screen before toggling the tab, then arms shouldShowKeyboard so the next
     * webToggle show focuses the search box.
     */
    void actionWebMenu(String tab, String result) {
        mIsFullScreen = true;
        validateFullScreen();
        String script = javaScript.getToggleAction(AppUtil.getAppVersion(context), tab, result);
        view().callJavaScriptAction(script);
        shouldShowKeyboard = true;
        clearHideBars();
    }

    void actionSearch() {
        actionWebMenu(JavaScript.ACTION_TOGGLE_SEARCH, JavaScript.EVENT_APP_TOGGLE_SHOW);
    }

    void actionContextMenu() {
        actionWebMenu(JavaScript.ACTION_TOGGLE_CONTEXTMENU, JavaScript.EVENT_APP_TOGGLE_SHOW);
    }

    void actionVoice() {
        actionWebMenu(JavaScript.ACTION_TOGGLE_VOICE, null);
    }

    void actionClose() {
        String script = javaScript.getToggleAction(AppUtil.getAppVersion(context), mCurrentOpenedTab, JavaScript.EVENT_APP_TOGGLE_HIDE);
        view().callJavaScriptAction(script);
        delayToHideBars();
    }

    void hideMenuAction() {
        String script = javaScript.getHideMenuAction(AppUtil.getAppVersion(context));
        view().callJavaScriptAction(script);
    }

    void actionToggleMenu(boolean isMenuOpened) {
        mIsMenuOpened = isMenuOpened;
        String result = isMenuOpened ? JavaScript.MENU_SHOW : JavaScript.MENU_HIDE;
        String script = javaScript.getToggleMenuAction(AppUtil.getAppVersion(context), result);
        view().callJavaScriptAction(script);
    }

    /**
     * The key is the expression text the page echoes from JavaScript.getValue: browse opens with
     * code 2, shelf with code 1, any other key is ignored.
     */
    void onGetUrlValue(String key, String value) {
        Timber.v("onGetUrlValue : key %s, url %s", key, value);
        switch (key) {
            case JavaScript.ACTION_VALUE_BROWSE:
                view().openWebView(value, 2);
                break;
            case JavaScript.ACTION_VALUE_SHELF:
                view().openWebView(value, 1);
                break;
        }
    }

    void onSettingChanged(String key, String value) {
        Timber.v("onSettingChanged : key %s, url %s", key, value);
        // Both keys share one inner switch, so the value alone picks the action: '+' gives
        // triggerBrightnessChange(1), 'portrait' triggerOrientationChange(1); unknown keys or
        // values do nothing.
        switch (key) {
            case JavaScript.BRIGHTNESS:
            case JavaScript.ORIENTATION:
                switch (value) {
                    case JavaScript.BRIGHTNESS_DOWN:
                        view().triggerBrightnessChange(-1);
                        break;
                    case JavaScript.BRIGHTNESS_UP:
                        view().triggerBrightnessChange(1);
                        break;
                    case JavaScript.ORIENTATION_AUTO:
                        view().triggerOrientationChange(-1);
                        break;
                    case JavaScript.ORIENTATION_LANDSCAPE:
                        view().triggerOrientationChange(0);
                        break;
                    case JavaScript.ORIENTATION_PORTRAIT:
                        view().triggerOrientationChange(1);
                        break;
                }
                break;
        }
    }

    void onOrientationChange(int orientation) {
        checkBarShowingToUpdateTime();
    }

    public void onResume() {
        view().registerNetworkChanged();
        view().handleNetworkState();

        // The first resume only records that the reader opened; later ones return to full screen
        // after 2000 ms, but only while no menu tab is open.
        if (readerOpened) {
            if (mIsReading) {
                view().onShowFullScreen(true, 2000L, true);
            }
        } else {
            readerOpened = true;
        }

        if (view().isTalkOverEnabled()) {
            Timber.v("voice over");
            actionVoice();
        }
    }

    /**
     * Asks the view to return to full screen after 5000 ms, then calls view().clearHideBars; does
     * nothing when already full screen or with no view attached.
     */
    public void delayToHideBars() {
        if (!mIsFullScreen && view() != null) {
            view().onShowFullScreen(false, 5000L, true);
            clearHideBars();
        }
    }

    public void clearHideBars() {
        if (!mIsFullScreen && view() != null) {
            view().clearHideBars();
        }
    }

    public void init(String url) {
        view().loadUrl(url, defaultHeader);
        view().registerNetworkChanged();
        view().handleNetworkState();
    }

    public void onPageStart(String url) {
        mEmbeddedJSAdded = false;
    }

    public void setFullScreenStatus(boolean fullScreen) {
        mIsFullScreen = fullScreen;
    }

    /**
     * The HTML bridge is registered on every finished load, while registerEvents and hideTopMenu
     * run once until the next onPageStart.
     */
    public void onPageFinished(String url) {
        view().registerShowHtml();
        if (!mEmbeddedJSAdded) {
            view().registerEvents();
            view().hideTopMenu();
            mEmbeddedJSAdded = true;
        }
    }

    /**
     * Only host lookup failures and timeouts blank the page and show the no-internet dialog; other
     * codes are ignored.
     */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_TIMEOUT) {
            view().clearWebView();
            view().showNoInternetDialogFinish();
        }
    }

    public boolean shouldOverrideUrlLoading(String url) {
        // Mail links open the e-mail composer.
        if (url.startsWith("mailto:")) {
            MailTo mm = MailTo.parse(url);
            view().openIntent(IntentUtil.emailIntent(new String[]{mm.getTo()}, mm.getSubject(), mm.getBody()));
            return true;
        } else if (url.startsWith("tel:")) {
            view().openIntent(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }

        if (!readerMatcher.isReadUrl(url)) {
            if (isPortalHost(url)) {
                view().openWebView(url, 0);
            } else {
                view().openExternalUrl(url);
            }
            return true;
        } else {
            // The .acsm test comes first, so such read URLs go to openAdobe; otherwise default
            // headers are sent only to portal hosts.
            if (url.contains(".acsm")) {
                view().openAdobe(url);
            } else if (isPortalHost(url)) {
                view().loadUrl(url, defaultHeader);
            } else {
                view().loadUrl(url, null);
            }
            return true;
        }
    }

    /**
     * The download listener reuses this call, so '0' to '3' go to updateDownloadState; 'show' and
     * 'hide' are ignored, and other states refresh lastTouch at most once per 500 ms.
     */
    public void toggle(String state) {
        Timber.v("app toggled state : " + state);
        if (view() == null) return;
        switch (state) {
            case JavaScript.EVENT_APP_TOGGLE_HIDE:
            case JavaScript.EVENT_APP_TOGGLE_SHOW:
                break;
            case JavaScript.VALIDATING:
            case JavaScript.DOWNLOADING:
            case JavaScript.DOWNLOADED:
            case JavaScript.DOWNLOAD_CHECKED:
                view().updateDownloadState(state);
                break;
            default:
                long curTime = System.currentTimeMillis();
                if (curTime - lastTouch > 500) {
                    lastTouch = curTime;
                }
                break;
        }
    }

    /**
     * Restarts the hide timer only while bars show and no tab is open; onOrientationChange calls
     * this after rotation.
     */
    public void checkBarShowingToUpdateTime() {
        if (!mIsFullScreen && mIsReading) {
            delayToHideBars();
        }
    }

    public void webToggle(String state, String key) {
        // Null or empty states return before shouldShowKeyboard is cleared, so the flag stays
        // armed for the next call.
        if (state == null || state.isEmpty()) return;

        if (JavaScript.EVENT_WEB_TOGGLE_SHOW.equals(state)) {
            mIsReading = false;
            mCurrentOpenedTab = key;
            if (shouldShowKeyboard) {
                view().callJavaScriptAction(JavaScript.ACTION_FOCUS_SEARCH_TEXT);
            }
        } else if (JavaScript.EVENT_WEB_TOGGLE_HIDE.equals(state)) {
            mIsReading = true;
            mCurrentOpenedTab = null;
        }

        shouldShowKeyboard = false;
        Timber.v(String.format("webToggle state : %s, key : %s ", state, key));
        // With bars showing, returning to reading starts the hide timer, while an open tab keeps
        // the bars up.
        if (!mIsFullScreen) {
            if (mIsReading && !mIsSettingPopupOpened) {
                delayToHideBars();
            } else {
                clearHideBars();
            }
        }
    }

    private void validateFullScreen() {
        if (view() != null) {
            view().onShowFullScreen(mIsFullScreen, 5000L, true);
        }
        clearHideBars();
    }

    /**
     * Menu flips full screen, e.g. true to false gives onShowFullScreen(false, 5000, true); page
     * turns always force it on. A null action throws NullPointerException.
     */
    public void touch(String action) {
        switch (action) {
            case JavaScript.EVENT_TOUCH_MENU:
                mIsFullScreen = !mIsFullScreen;
                validateFullScreen();
                break;
            case JavaScript.EVENT_TOUCH_NEXT:
            case JavaScript.EVENT_TOUCH_PREV:
                mIsFullScreen = true;
                validateFullScreen();
                break;
        }
    }

    private boolean isPortalHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("alphaportal.example") || host.endsWith(".alphaportal.example")
                || host.equals("betaportal.example") || host.endsWith(".betaportal.example");
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = EPFApplication.get(context).getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Pairs the n-th meta name with the n-th content= match until either runs out; the last pair
     * named title sets the title, else it is empty.
     */
    public void checkUpdatePortalAndCookie(String url, String html) {
        Pattern titleP = Pattern.compile("<meta name=\"(\\S+)\"");
        Pattern contentP = Pattern.compile("content=\"(.*)\"");
        Matcher titleM = titleP.matcher(html);
        Matcher contentM = contentP.matcher(html);
        String title = "";
        while (titleM.find() && contentM.find()) {
            String tag = titleM.group(1);
            String content = contentM.group(1);
            if (tag.equals("title")) {
                title = content;
            }
        }

        view().setTitle(title);
        if (url.matches("https?://(.*\\.)?(alphaportal|betaportal)\\.example/.*")) {
            Uri uri = Uri.parse(url);
            String portalUrl = String.format("%s://%s", uri.getScheme(), uri.getHost()).replace("http:", "https:");
            String cookie = CookieManager.getInstance().getCookie(portalUrl);
            if ((TextUtils.isEmpty(cookie) || !cookie.contains(".ASPXAUTH")) && url.contains("/account/logoff")) {
                view().deleteUserData(portalUrl, cookie);
            }
        }
    }

    private void updatePortalAndCookie(String url, String portal) {
        String cookie = CookieManager.getInstance().getCookie(url);
        ArrayList<String> portalUrls = applicationModel.getPortalUrls();
        ArrayList<String> sessionCookies = applicationModel.getSessionCookies();

        if (!TextUtils.isEmpty(cookie) && cookie.contains(".ASPXAUTH") && !portalUrls.contains(portal)) {
            portalUrls.add(portal);
            applicationModel.setPortalUrls(portalUrls);
            sessionCookies.add(cookie);
            applicationModel.setSessionCookie(sessionCookies);
        } else if (!TextUtils.isEmpty(cookie) && cookie.contains(".ASPXAUTH") && portalUrls.contains(portal)) {
            for (int i = 0; i < portalUrls.size(); i++) {
                if (portal.equals(portalUrls.get(i))) {
                    sessionCookies.set(i, cookie);
                    applicationModel.setSessionCookie(sessionCookies);
                    break;
                }
            }
        }
    }
}
