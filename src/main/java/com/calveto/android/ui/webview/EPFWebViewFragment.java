/*
 * Hosts a WebView that shows a library portal. It loads the URL from the host activity's intent
 * with fixed request headers, and it sends special links to other screens: the reader, the audio
 * player, ebook licence files, logoff and native sign-in. After each page finishes, it injects
 * scripts that call back through the HTMLOUT JavaScript bridge. The bridge reads meta tags to set
 * the title and theme, stores the portal auth cookie, starts a refresh of active loans and updates
 * the loan badge. mCurrentUrl is set in onPageFinished and read by the bridge. onActivityCreated
 * must run before the open* methods, because it builds mHeaders and mPortalUrl.
 */
package com.calveto.android.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calveto.android.R;
import com.calveto.android.core.EPFConstants;
import com.calveto.android.eo.database.EPFDatabaseUtil;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.android.ui.EPFWebViewActivity;
import com.calveto.android.util.EPFThemeColors;
import com.calveto.util.LogUtil;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.data.event.NoConnectionEvent;
import com.calveto.wheelers.data.event.ReturnBookEvent;
import com.calveto.wheelers.data.model.UserInfo;
import com.calveto.wheelers.db.UserInfoDao;
import com.calveto.wheelers.googlesignin.GoogleSignInRepository;
import com.calveto.wheelers.interactor.ActiveLoanIntentService;
import com.calveto.wheelers.ui.audio.AudioBookPlayerActivity;
import com.calveto.wheelers.ui.audio.PlayerService;
import com.calveto.wheelers.ui.base.BaseActivity;
import com.calveto.wheelers.ui.reader.EPFReaderActivity;
import com.calveto.wheelers.ui.reader.ReaderMatcher;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.Cookies;

import io.audioengine.exceptions.AudioEngineException;
import io.audioengine.mobile.AudioEngine;
import io.cyrirex.ui.dialog.ConfirmDialog;
import io.cyrirex.ui.dialog.MessageDialog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSANetworkUtil;

import org.apache.commons.codec.binary.Base64;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Reacts to app-model property events and confirm dialogs, but both callbacks are empty; the real
 * work is in the WebView clients and the JavaScript bridge.
 */
public class EPFWebViewFragment extends Fragment implements JSAOnEventListener<JSAPropertyChangeEvent>, ConfirmDialog.CallBack {

    /**
     * Injected after every page load. When the document is ready, it takes the text of the span
     * inside the shelf link in the navigation bar and passes it to HTMLOUT.getLoanCount.
     */
    public static final String GET_LOAN_COUNT_TRIGGER = "javascript:\n$(document).ready(function(){const elSpan = $('.nav-holder').find('a[href=\"/account/shelf\"]').find('span');if (elSpan){       const count = elSpan.text();       console.log('~~~loan count', count);       HTMLOUT.getLoanCount(count);   }});";
    /**
     * Request code for the reader activity; onActivityResult matches it and does nothing with the
     * result.
     */
    private static final int ACTIVITY_READER = 1;
    private static final String ACTIVITY_TITLE = "activity_title";
    private static final String ADOBE_READER = "Adobe Reader";
    private static final String ADOBE_READER_PACKAGENAME = "com.adobe.reader";
    private static final String MARKET_LINK_AMAZON = "amzn://apps/android?p=";
    private static final String MARKET_LINK_GOOGLE = "market://details?id=";
    private static final String WEBVIEW_URL = "webview_url";
    private static final String WEBSITE_LINK_AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=";
    private static final String WEBSITE_LINK_GOOGLE = "http://play.google.com/store/apps/details?id=";
    /**
     * Ties the requestPermissions call in the download listener to the branch in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_STORAGE_REQ_CODE = 123;
    /**
     * Registers a document handler for the custom 'epl.web.return' event, which forwards the event
     * data to HTMLOUT.returnBookSuccess. Like the loan trigger, it is injected again on every page
     * because injected scripts do not survive navigation.
     */
    public static final String RETURN_BOOK_TRIGGER = "javascript:\n$(document).on('epl.web.return', function(e, data){HTMLOUT.returnBookSuccess(data);});";
    /**
     * Filled by the inject call in onActivityCreated, so it is null before that point.
     */
    @Inject
    GoogleSignInRepository googleSignInRepository;
    @Inject
    UserInfoDao userDao;
    /**
     * Taken from the "webview_title" intent extra, or "" if absent. It is also the fallback title
     * when a page has no title meta tag.
     */
    private String mLibraryName;
    private WebView mWebView;
    /**
     * URL of the last page that finished loading. It is saved with the instance state and read by
     * the bridge methods, which run off the UI thread.
     */
    private String mCurrentUrl;
    private boolean mViewsInitialised;
    private FragmentListener mFragmentListener;
    private String mUserAgent;
    /**
     * Sent with every load this class starts for portal pages: the initial URL, the open* methods,
     * sign-in redirects and links to the portal hosts.
     */
    private HashMap<String, String> mHeaders;
    private String mPortalUrl;
    private boolean mIsGettingUserInfo;
    private ReaderMatcher mReaderMatcher;
    private boolean mIsUsingFakeUserAgent;
    /**
     * Holds the download arguments while the permission dialog is shown, so
     * onRequestPermissionsResult can start the same download once access is granted.
     */
    private String tempDownloadUrl;
    private String tempDownloadContentDisposition;
    private String tempDownloadType;

    /**
     * Stores the title and URL under the same keys that onSaveInstanceState and the intent lookups
     * use.
     */
    public static EPFWebViewFragment newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_TITLE, title);
        bundle.putString(WEBVIEW_URL, url);
        EPFWebViewFragment fragment = new EPFWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.webview_fragment, container, false);
        mWebView = v.findViewById(R.id.webview);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is retained across configuration changes, so its fields, the injected
        // objects among them, survive rotation.
        super.setRetainInstance(true);

        // Must come before anything touches googleSignInRepository or userDao.
        EPFApplication.get(getActivity()).getAppComponent().inject(this);

        mReaderMatcher = new ReaderMatcher();
        if(getActivity() instanceof FragmentListener){
            mFragmentListener = (FragmentListener) getActivity();
        }
        setHasOptionsMenu(true);

        // Requires the host to be a BaseActivity whose intent carries extras; without an extras
        // bundle the getString calls throw NullPointerException.
        BaseActivity activity = (BaseActivity) getActivity();
        mLibraryName = activity.getIntent().getExtras().getString("webview_title") != null ? activity.getIntent().getExtras().getString("webview_title") : "";
        activity.setToolbarTitle(mLibraryName);

        mHeaders = new HashMap<String, String>();
        mHeaders.put("Client-Key", EPFConstants.SERVER_CLIENT_KEY_VALUE);
        mHeaders.put("Diagnostics", EPFConstants.SERVER_DIAGNOSTICS_VALUE);

        // Keeps the WebView's default user agent and publishes it to the application model; pages
        // themselves are then sent the fixed mobile user agent set on the next line.
        mUserAgent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 6.0.1; Nexus 5 Build/M4B30Z) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.83 Mobile Safari/537.36");
        EPFApplication.getApplicationModel().setUserAgent(mUserAgent);

        // Clears the stored HTTP auth username/password pairs each time the fragment is set up.
        WebViewDatabase db = WebViewDatabase.getInstance(getActivity());
        db.clearHttpAuthUsernamePassword();

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Page scripts reach MyJavaScriptInterface as window.HTMLOUT. Its methods run on a WebView
        // background thread, which is why the title and theme setters post to the UI thread.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        disableZoomControls();
        // With wide viewport and overview mode, the lowest initial scale makes pages open zoomed
        // out to their full width.
        mWebView.setInitialScale(1);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.getSettings().setAppCachePath(EPFApplication.getContext().getCacheDir().getAbsolutePath());
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Connectivity is checked only here, so a fragment created offline keeps serving only from
        // cache until it is set up again.
        if (!JSANetworkUtil.isNetworkConnected(getActivity())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); // load offline
        }
        mWebView.setWebChromeClient(new EPFWebChromeClient());
        mWebView.setWebViewClient(new EPFWebViewClient());

        // From API 23 on, storage access is a runtime permission. If it is missing, the download
        // is stashed, a dialog explains why, and OK asks for both storage permissions. Cancel
        // drops the download. On older versions the permission is granted at install, so the
        // download starts at once.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        tempDownloadUrl = url;
                        tempDownloadContentDisposition = contentDisposition;
                        tempDownloadType = mimeType;

                        //Show dialog box to user to explain the need for WRITE_EXTERNAL_STORAGE permission
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
                        alertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                        alertBuilder.setMessage("Write external storage permission is required");
                        alertBuilder.setTitle("Please grant permission");
                        alertBuilder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Prompt the user once explanation has been shown
                                        requestPermissions(new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE },
                                                WRITE_STORAGE_REQ_CODE);
                                    }
                                });
                        alertBuilder.setNegativeButton("Cancel", null);
                        AlertDialog alert = alertBuilder.create();
                        alert.show();
                    }
                    else {
                        downloadFile(url, contentDisposition, mimeType);
                    }
                }else{
                    downloadFile(url, contentDisposition, mimeType);
                }
            }
        });

        // Read from the activity intent, not from the fragment arguments set in newInstance.
        String url = activity.getIntent().getExtras().getString(WEBVIEW_URL);
        Uri uri = Uri.parse(url);
        mPortalUrl = String.format("%s://%s", uri.getScheme(), uri.getHost());
        // restore the last loaded page when the fragment is recreated
        if (savedInstanceState != null) {
            // Bundle.getString with a default also falls back when the saved value is null, which
            // happens when no page finished before the save. mPortalUrl still comes from the
            // intent URL, not from the restored page.
            url = savedInstanceState.getString(WEBVIEW_URL, url);
        }
        mWebView.loadUrl(url, mHeaders);

        mViewsInitialised = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(WEBVIEW_URL, mCurrentUrl);
    }

    /**
     * Queues the file with the system DownloadManager. The name is guessed from the URL,
     * Content-Disposition and MIME type; for example, 'attachment; filename="loan.pdf"' gives
     * "loan.pdf". The file is saved in the public Downloads folder, and a notification appears
     * when it completes.
     */
    private void downloadFile(String url, String contentDisposition, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The download runs outside the WebView, so the WebView's cookies for this URL are copied
        // in to keep the session.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("Accept" ,"text/html, application/xhtml+xml, application/pdf, */*");

        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        Timber.v("~~~filename: %s", fileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setTitle(fileName);
        request.setDescription("");
        DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id returned here is not kept, and the download continues after the fragment
        // is gone.
        dm.enqueue(request);
        Toast.makeText(EPFApplication.getContext(), "Downloading File", //To notify the Client that the file is being downloaded
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(requestCode == WRITE_STORAGE_REQ_CODE){
            // An empty result array, which comes from an interrupted request, does nothing. Only
            // the first entry, write access, is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile(tempDownloadUrl, tempDownloadContentDisposition, tempDownloadType);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is visible; onStop undoes this.
        EPFApplication.getApplicationModel().registerListener(this);
        updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        EPFApplication.getApplicationModel().unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the instance is retained, this runs when the fragment is really destroyed, not
        // on rotation.
        googleSignInRepository.cleanUp();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(EPFApplication.isDebugging()) {
            JSALogUtil.currentMethod();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button closes the whole activity instead of stepping back through web
        // history.
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(requestCode == ACTIVITY_READER) {
            // No action for now
        } else if (requestCode == GoogleSignInRepository.GOOGLE_SIGN_IN_REQ_CODE) {
            // On success the repository turns the result into an auto-login URL; an empty URL
            // leaves the current page alone. Any exception shows the sign-in failure dialog.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String autoLoginUrl = googleSignInRepository.onActivityResult(intent);
                    if (!autoLoginUrl.isEmpty()) {
                        mWebView.loadUrl(autoLoginUrl, mHeaders);
                    }
                } catch (UnsupportedEncodingException e) {
                    Timber.e("Failed to encode serverAuthCode");
                    showGoogleSignInErrorDialog(getString(R.string.google_signin_failed));
                } catch (Exception e) {
                    Timber.e("Google Sign In failed");
                    showGoogleSignInErrorDialog(getString(R.string.google_signin_failed));
                }
            }
            else {
                // A cancelled or failed sign-in activity sends the user back to the portal logon
                // page.
                mWebView.loadUrl(mPortalUrl + "/account/logon", mHeaders);
            }
        }
    }

    private void updateView() {
        if(!isAdded()) {
            return;
        }

        if(!mViewsInitialised) {
            return;
        }
    }

    /**
     * Called by the host activity. True means the back press was consumed by web history; false
     * lets the activity handle it.
     */
    public boolean onBackPressed() {
        if(mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    /**
     * errorReceived links onReceivedError to the next onPageStarted, so the page start that
     * follows an error skips showing the app bar once.
     */
    private class EPFWebViewClient extends WebViewClient {
        boolean errorReceived;
        private boolean mShowingBlankPage = false;
        private int authCount = 0;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Timber.v("onPageStarted: " + url);

            if (!isAdded()) {
                return;
            }

            // Assumes the host activity implements FragmentListener; mFragmentListener is only set
            // when it does.
            mFragmentListener.onShowProgress(true);

            if (errorReceived) {
                errorReceived = false;
            }else {
                ((EPFWebViewActivity)webView.getContext()).showAppBar();
            }

            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.v("onPageFinished: " + url);

            if (!isAdded()) {
                return;
            }

            mFragmentListener.onShowProgress(false);
            // Set before the scripts are injected, so bridge callbacks from this page check and
            // use this page's URL.
            mCurrentUrl = url;
            // Sends the page's full inner HTML, wrapped in head tags, to showHTML, which reads the
            // meta tags.
            mWebView.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            final String returnBookTrigger = RETURN_BOOK_TRIGGER;
            mWebView.loadUrl(returnBookTrigger);
            mWebView.loadUrl(GET_LOAN_COUNT_TRIGGER);
            // Tab selection is synced only for URLs that contain one of the two portal domain
            // names.
            if(url.contains("bookportal.example") || url.contains("libportal.example")){
                manageActivityTab(url);
            }
        }

        /**
         * Errors are first recorded through errorReceived, before the isAdded check, so the flag
         * is set even when the fragment is detached.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Timber.v("Error code: %d Description: %s Url: %s", errorCode, description, failingUrl);
            errorReceived = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!isAdded()) {
                return;
            }

            // check for no network
            switch (errorCode) {
                case -8: // ERROR_TIMEOUT
                case -2: // ERROR_HOST_LOOKUP
                    // Posted sticky, so subscribers that register later still receive the
                    // no-connection event. The page is then blanked instead of showing the error
                    // page.
                    EventBus.getDefault().postSticky(new NoConnectionEvent());
                    mWebView.loadUrl("javascript:document.open();document.close();");
                    break;
                case -1:
                    Timber.v("UNKNOW ERROR: %s", description);
                    // Export URLs only stop the spinner. Other unknown errors blank the page and
                    // step back up to two history entries; each step happens only if canGoBack is
                    // true.
                    if(mReaderMatcher.isExportUrl(failingUrl)){
                        mFragmentListener.onShowProgress(false);
                    }else {
                        mWebView.loadUrl("javascript:document.open();document.close();");
                        onBackPressed();
                        onBackPressed();
                    }
                    break;
            }
        }

        /**
         * Checks run in this order: reader, listen, export, .acsm file, logoff, native sign-in,
         * then any other URL. Returning true means this method handled the URL; returning false
         * lets the WebView load it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Timber.v("shouldOverrideUrlLoading: " + url);
            if (!isAdded() || getActivity() == null) {
                return false;
            }

            if (mReaderMatcher.isReadUrl(url)) {
                Intent intent = EPFReaderActivity.buildIntent(getActivity(), url, mLibraryName, mLibraryName);
                startActivityForResult(intent, ACTIVITY_READER);
                return true;
            }
            // Listen links need more than two path segments, and the book id is the second one.
            // For example, "/listen/12345/x" gives the segments [listen, 12345, x] and the book id
            // "12345". Shorter paths fall through to the later checks.
            if (mReaderMatcher.isListenUrl(url)) {
                Uri data = Uri.parse(url);
                List<String> pathSegments = data.getPathSegments();
                if (pathSegments != null && pathSegments.size() > 2) {
                    String portalUrl = String.format("%s://%s", data.getScheme(), data.getHost());
                    String bookId = pathSegments.get(1);
                    Intent intent = AudioBookPlayerActivity.buildIntent(getActivity(), bookId, portalUrl, mLibraryName);
                    getActivity().startActivity(intent);
                    return true;
                }
            }
            // Export URLs are left to the WebView's default handling.
            if(mReaderMatcher.isExportUrl(url)){
                Timber.v("export url: %s", url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            // The .acsm and logoff branches do not return, so control reaches the final super call
            // and the WebView still loads these URLs after they are handled here.
            if (url.contains(".acsm")){
                // With the reader package installed, the URL is opened as an ACTION_VIEW intent
                // with the Adept MIME type. Otherwise a dialog asks the user to install the
                // reader.
                if (isPackageInstalled(ADOBE_READER_PACKAGENAME)) {
                    Intent incognitoBrowser = new Intent(Intent.ACTION_VIEW);
                    incognitoBrowser.setDataAndType(Uri.parse(url), "application/vnd.adobe.adept+xml");
                    try {
                        getActivity().startActivity(incognitoBrowser);
                    }
                    catch (ActivityNotFoundException theException) {
                        Toast.makeText(EPFApplication.getContext(), R.string.unavailable_adobe_reader, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    downloadEbookReaderApp(MARKET_LINK_GOOGLE, WEBSITE_LINK_GOOGLE);
                }
            }
            else if(url.equals(mPortalUrl + "/account/logoff")) {
                // Clears local data for this portal, and the WebView then goes on loading the
                // logoff page.
                logout(mPortalUrl);
            }
            else if (url.contains("accounts.google.com/o/oauth2/auth") && url.contains("native=1")
                    && googleSignInRepository.hasImplementation()) { //check if client wants to sign-in with google
                try {
                    Intent alternativeSignInIntent = googleSignInRepository.openSignIn(new URL(url), getActivity());
                    if (alternativeSignInIntent != null) {
                        startActivityForResult(alternativeSignInIntent, GoogleSignInRepository.GOOGLE_SIGN_IN_REQ_CODE);
                    }
                } catch (MalformedURLException e) {
                    Timber.e("Malform url: "+ url);
                    view.loadUrl(mPortalUrl + "/account/logon", mHeaders);
                    showGoogleSignInErrorDialog(getString(R.string.google_signin_failed_server_error));
                } catch (UnsupportedEncodingException e) {
                    Timber.e("Failed to decode url");
                    showGoogleSignInErrorDialog(getString(R.string.google_signin_failed_server_error));
                }
                return true;
            }
            else{
                // Portal links get the spinner and the custom headers; other hosts load without
                // extra headers. Loading the URL explicitly keeps every navigation inside this
                // WebView.
                if (url.contains("bookportal.example") || url.contains("libportal.example")) {
                    mFragmentListener.onShowProgress(true);
                    view.loadUrl(url, mHeaders);
                } else {
                    view.loadUrl(url, null);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Stored credentials are reused only when the handler allows it and exactly two values
         * come back, both non-null; otherwise the user is asked.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

            Timber.v("onReceivedHttpAuthRequest: " + host + ", realm: " + realm);
            String username = null;
            String password = null;
            boolean reuseHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword();
            if (reuseHttpAuthUsernamePassword && view != null) {
                String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
                if (credentials != null && credentials.length == 2) {
                    username = credentials[0];
                    password = credentials[1];
                }
            }
            if (username != null && password != null) {
                handler.proceed(username, password);
            }
            else {
                showHttpAuthDialog(view, handler, host, realm);
            }
        }

        /**
         * OK saves the entered pair for this host and realm, then proceeds, even with empty
         * strings. Cancel cancels the request and goes back past blank pages. Since the dialog
         * cannot be dismissed any other way, the handler is always answered.
         */
        private void showHttpAuthDialog(WebView view, HttpAuthHandler httpAuthHandler, String host, String realm) {

            AlertDialog.Builder authDialog = new AlertDialog.Builder(getActivity());
            View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_basic_auth, null);
            final EditText txtUsername = (EditText) v.findViewById(R.id.dauth_userinput);
            final EditText txtPassword = (EditText) v.findViewById(R.id.dauth_passinput);
            TextView hostTextView = (TextView) v.findViewById(R.id.host_tv);
            hostTextView.setText(host);


            authDialog.setView(v);
            authDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String username = txtUsername.getText().toString();
                    String password = txtPassword.getText().toString();
                    view.setHttpAuthUsernamePassword(host, realm, username, password);

                    httpAuthHandler.proceed(username, password);

                }
            });
            authDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    httpAuthHandler.cancel();
                    goBackInWebView(view);
                }
            });
            authDialog.setCancelable(false);
            AlertDialog dialog = authDialog.create();
            dialog.show();
        }

        private void authLoadUrl(WebView webView, String targetUrl, String username, String password){
            String userCredentials = username + ":" + password;
            String basicAuth = "Basic " + new String(Base64.encodeBase64(userCredentials.getBytes()));
            Map<String,String> headers = new HashMap<String, String>();
            headers.put("Authorization", basicAuth);
            webView.loadUrl("https://fs.school.example/my.policy");
        }

        /**
         * Works on a copy of the history. The offset starts at minus the list size and is raised
         * by one on each pass, so it checks entries from the oldest onward and stops at the first
         * one that is not about:blank. It returns without moving if a step is not possible. For
         * example, with the list [about:blank, A, B] and B current: offset -2 lands on index 0,
         * which is blank, and offset -1 lands on A, so goBackOrForward(-1) is called.
         */
        private void goBackInWebView(WebView webView) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            int numItems = 0 - mWebBackForwardList.getSize();
            // skip history entries that are blank pages
            do {
                numItems = numItems + 1;
                if(!webView.canGoBackOrForward(numItems)){
                    return;
                }
            }
            while(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() + numItems).getUrl().equals("about:blank"));
            webView.goBackOrForward(numItems);
            // Reads the copied list, whose current index is still the one from before the move.
            Log.e("tag", "first non empty" + mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() + numItems).getUrl());
        }
    }

    /**
     * Support for multiple windows is on, so pages that open a new window get a fresh WebView. It
     * is added as a child of the main WebView and handed back through the transport; no clients
     * are set on it here. Sending resultMsg completes the window creation.
     */
    private class EPFWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(mWebView.getContext().getApplicationContext());
            mWebView.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console messages are logged only in debug builds. Returning true marks them as
            // handled in every case.
            if(EPFApplication.isDebugging()) {

                Log.v("ChromeClient", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId() );
            }
            return true;
        }
    }

    @Override
    public void onEvent(JSAPropertyChangeEvent event) {
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which becomes false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = EPFApplication.getContext().getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows only a title and an OK button that closes the dialog.
     */
    public  void downloadEbookReaderApp(String marketUriShort, String marketUriLong) {

        //  AlertDialog asking the user to install Adobe Reader
        AlertDialog.Builder adobeDigitalEditionsDialog = new AlertDialog.Builder(getActivity());
        adobeDigitalEditionsDialog.setTitle("Please download and install Adobe Reader to open this ebook");
        adobeDigitalEditionsDialog.setNegativeButton(android.R.string.ok, null);
        adobeDigitalEditionsDialog.show();
    }

    /**
     * Safe to call from the bridge thread because the change is posted to the UI thread. The title
     * is dropped when the fragment is detached or the title is empty.
     */
    public void setActionBarTitle(final String title) {

        final Activity mActivity = getActivity();
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        mActivity.setTitle(title);
                    }
                }
            });
        }
    }

    /**
     * The WebView is made visible only when EPFThemeColors reports the theme as unchanged; after a
     * change, visibility is left as it is.
     */
    public void setThemeColor(final String themeColor) {
        final Activity mActivity = getActivity();
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (EPFThemeColors.setNewThemeColor(mActivity, themeColor) == EPFThemeColors.THEME_UNCHANGED) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void disableZoomControls() {
        mWebView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Gate for every bridge method. It returns true when the current page's host equals the host
     * of mPortalUrl, or is one of the two portal domains or a subdomain of one. For example,
     * "a.libportal.example" passes and "x.example.com" does not. An empty URL or a URL with no
     * host gives false.
     */
    private boolean isPortalPage() {
        if (TextUtils.isEmpty(mCurrentUrl)) {
            return false;
        }
        String host = Uri.parse(mCurrentUrl).getHost();
        if (host == null) {
            return false;
        }
        return (mPortalUrl != null && host.equals(Uri.parse(mPortalUrl).getHost()))
                || host.equals("bookportal.example") || host.endsWith(".bookportal.example")
                || host.equals("libportal.example") || host.endsWith(".libportal.example");
    }

    /**
     * Page scripts call these methods through window.HTMLOUT. Calls made while a non-portal page
     * is current return without effect.
     */
    class MyJavaScriptInterface
    {
        /**
         * data is the returned content id. If the audio engine has a chapter loaded for that same
         * content, the player service is told to stop. A ReturnBookEvent is then posted either
         * way.
         */
        @JavascriptInterface
        public void returnBookSuccess(String data)
        {
            if (!isPortalPage()) {
                return;
            }
            if (AudioEngine.initialized()) {
                try {
                    if (AudioEngine.getPlaybackEngine().getCurrentChapter() != null) {
                        if (data.equals(AudioEngine.getPlaybackEngine().getCurrentContent())) {
                            Intent stopPlayerIntent = new Intent(getActivity(), PlayerService.class);
                            stopPlayerIntent.setAction("action_stop");
                            getActivity().startService(stopPlayerIntent);
                        }
                    }
                } catch (AudioEngineException ae) {
                    // Audio engine errors are only printed, and the return event is still posted.
                    ae.printStackTrace();
                }
            }

            EventBus.getDefault().post(new ReturnBookEvent(data));
        }

        @JavascriptInterface
        public void showHTML(String html)
        {
            JSALogUtil.d("showHTML");
            if (!isPortalPage()) {
                return;
            }
            // Matches a double-quoted name attribute followed later in the same tag by a
            // double-quoted content attribute. For example, <meta name="theme-color"
            // content="#336699"> gives group 1 = theme-color and group 2 = #336699. Tags with
            // single quotes, or with content before name, are not matched.
            Pattern pattern = Pattern.compile("<meta name=\"([^\"]+)\"[^>]*?\\scontent=\"([^\"]*)\"");
            Matcher matcher = pattern.matcher(html);


            EPFShelfEntry shelfEntry = new EPFShelfEntry();

            String name;
            String key;
            String pageTitle = "";
            String themeColor = "";


            // The loop stops at the first isbn tag, so a title or theme-color tag that appears
            // after it is ignored.
            while(matcher.find())
            {
                name = matcher.group(1);
                key = matcher.group(2);
                if(name.equals("title")){
                    pageTitle = key;
                }else if( name.equals("isbn")){
                    shelfEntry.setProductId(key);
                    break;
                }else if (name.equals("theme-color")) {
                    themeColor = key;
                }
            }

            Uri uri = Uri.parse(mCurrentUrl);
            String currentPortalUrl = String.format("%s://%s", uri.getScheme(), uri.getHost());
            currentPortalUrl = currentPortalUrl.replace("http:", "https:");
            updatePortalAndCookie(currentPortalUrl);

            String title = TextUtils.isEmpty(pageTitle) ? mLibraryName : pageTitle;
            setActionBarTitle(title);

            if(!TextUtils.isEmpty(themeColor)){
                setThemeColor(themeColor);
            }else {
                // With no theme-color meta tag, the first app theme is applied.
                setThemeColor(EPFThemeColors.APP_THEMES[0]);
            }
        }

        @JavascriptInterface
        public void getLoanCount(String count) {
            if (!isPortalPage()) {
                return;
            }
            // Passes the raw count text on, and runs on the bridge thread rather than the UI
            // thread.
            mFragmentListener.setLoanBadge(count);
        }
    }

    /**
     * Stores the portal session. If the current page is this portal's logoff URL, it logs out.
     * Otherwise, when an .ASPXAUTH cookie is present and differs from the stored one, it saves the
     * cookie, updates the shared portal and cookie lists, and starts a refresh of active loans.
     * Every path closes the DAO it opened.
     */
    private void updatePortalAndCookie(String portalUrl) {

        String cookie = CookieManager.getInstance().getCookie(mCurrentUrl);

        ArrayList<String> portalUrls = EPFApplication.getApplicationModel().getPortalUrls();
        ArrayList<String> sessionCookies = EPFApplication.getApplicationModel().getSessionCookies();

        userDao.connect();
        if(!TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.equals(portalUrl + "/account/logoff")){
            logout(portalUrl);
        }
        else if(!TextUtils.isEmpty(cookie) && cookie.contains(".ASPXAUTH")) {
            // The raw cookie string can contain ".ASPXAUTH" without the parsed map having that
            // exact key; in that case nothing is stored.
            Map<String, String> cookieMap = Cookies.parse(cookie);
            if(cookieMap.containsKey("eplatform.auth")){
                LogUtil.recordState("ePlatformAuth", cookieMap.get("eplatform.auth"));
            }
            String aspxAuthCookie = cookieMap.get(".ASPXAUTH");
            if(aspxAuthCookie == null) {
                userDao.close();
                return;
            }

            UserInfo userInfo = userDao.getData("url", portalUrl);
            // An unchanged cookie ends the call, so ordinary page loads do not restart the loan
            // refresh.
            if(userInfo != null && userInfo.getCookie().equals(aspxAuthCookie)) {
                userDao.close();
                return;
            }

            // The admin flag is copied into AppSetting only for an existing record; a new record
            // just gets its cookie.
            if(userInfo == null){
                userInfo = new UserInfo(portalUrl);
                userInfo.setCookie(cookieMap.get(".ASPXAUTH"));
                userDao.insertOrUpdate(userInfo);
            }
            else {
                userInfo.setCookie(cookieMap.get(".ASPXAUTH"));
                userDao.insertOrUpdate(userInfo);
                AppSetting.getInstance(getActivity()).setIsAdmin(userInfo.isAdmin());
            }

            // portalUrls and sessionCookies are parallel lists: index i of one matches index i of
            // the other. For example, with portalUrls [a, b] and sessionCookies [ca, cb], a new
            // login on b replaces index 1. A new portal is appended to both lists and becomes the
            // current portal. The full cookie string is stored, not just the auth value.
            if (portalUrls.contains(portalUrl)) {
                for (int i = 0; i < portalUrls.size(); i++) {
                    if (portalUrl.equals(portalUrls.get(i))) {
                        sessionCookies.set(i, cookie);
                        EPFApplication.getApplicationModel().setSessionCookie(sessionCookies);
                        break;
                    }
                }
            } else {
                portalUrls.add(portalUrl);
                EPFApplication.getApplicationModel().setPortalUrls(portalUrls);
                EPFApplication.getApplicationModel().setPortalUrl(portalUrl);

                sessionCookies.add(cookie);
                EPFApplication.getApplicationModel().setSessionCookie(sessionCookies);
            }

            if(getActivity() != null ){
                Timber.v("---load loan: %s", portalUrl);
                Intent activeLoanIntent = new Intent(getActivity(), ActiveLoanIntentService.class);
                activeLoanIntent.putExtra("portal_url", portalUrl);
                getActivity().startService(activeLoanIntent);
                // When the activity was started with DATA_1 set to true, it finishes with
                // RESULT_OK as soon as a new session cookie is stored.
                if (getActivity().getIntent().getBooleanExtra("DATA_1", false)) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
        userDao.close();

    }

    /**
     * This and the next two methods need mPortalUrl, which is set in onActivityCreated.
     */
    public void openBrowse() {
        mWebView.loadUrl(mPortalUrl + "/browse", mHeaders);
    }

    public void openLibrary() {
        mWebView.loadUrl(mPortalUrl, mHeaders);
    }

    public void openShelf(){
        mWebView.loadUrl(mPortalUrl + "/account/shelf", mHeaders);
    }

    /**
     * Unlike the check in returnBookSuccess, this stops the player unconditionally and tells the
     * service which portal the request came from.
     */
    public void stopPlaying(String libUrl) {
        Intent stopPlayerIntent = new Intent(getActivity(), PlayerService.class);
        stopPlayerIntent.setAction("action_stop");
        stopPlayerIntent.putExtra("STOP_FROM_WEBVIEW", true);
        stopPlayerIntent.putExtra("portal_url", libUrl);
        getActivity().startService(stopPlayerIntent);

    }


    /**
     * Checks browse, then loan, then library, so a URL that matches more than one gets the first
     * tab value (2, 1 or 0). Any other URL passes -1 to the activity.
     */
    public void manageActivityTab(String url){
        int activityTab = -1;
        if(mReaderMatcher.isBrowseUrl(url)){
            activityTab = 2;
        }else if(mReaderMatcher.isLoanUrl(url)){
            activityTab = 1;
        }else if (mReaderMatcher.isLibraryUrl(url)){
            activityTab = 0;
        }
        EPFWebViewActivity activity = (EPFWebViewActivity)getActivity();
        if(activity != null) {
            activity.setSelectedTab(activityTab);
        }
    }

    /**
     * Records the logout, signs out through the repository and starts a service that deletes this
     * portal's stored shelf. WebView cookies are not touched here.
     */
    private void logout(String portalUrl) {
        LogUtil.recordState("", "Logout");
        googleSignInRepository.logout();
        EPFDatabaseUtil.DeleteDbShelfOfLibraryIntentService.startService(getActivity(), portalUrl);

    }

    private void showGoogleSignInErrorDialog(String errorMessage) {
        MessageDialog.createInstance(getString(R.string.signin_failed), errorMessage, 0, 0)
                .show(getFragmentManager(), null);
    }

    @Override
    public void onConfirmed(boolean isConfirmed, int whichAction) {
    }

    /**
     * Implemented by the host activity. onShowProgress drives the loading spinner, and
     * setLoanBadge receives the count text read from the page.
     */
    public interface FragmentListener{
        void onShowProgress(boolean isShow);
        void setLoanBadge(String count);
        void setWebProgress(int progress);
    }
}
