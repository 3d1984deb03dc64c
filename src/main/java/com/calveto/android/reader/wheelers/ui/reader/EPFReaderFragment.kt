/*
 * Shows the book in a ContextMenuWebView and stacks a hidden second WebView above it for Immersive
 * Reader. The presenter is attached from onCreate to onDestroy and so outlives each view; between
 * onDestroyView and the next onCreateView contentWebView is null, and the ReaderView methods that
 * use it do nothing. Scripts in the page call AndroidBridge, whose methods post their work to the
 * view before reaching the presenter, the activity listener or the activity's webInterface. The
 * presenter drives the WebView and the activity back through the ReaderView methods, while
 * view-model collectors run only while the view is at least STARTED.
 */
package com.calveto.android.reader.wheelers.ui.reader

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calveto.android.ext.currentConnectivityState
import com.calveto.android.ext.isAvailable
import com.calveto.android.googleplay.R
import com.calveto.android.reader.core.ReaderErrorType
import com.calveto.android.reader.core.ReaderViewModel
import com.calveto.android.reader.wheelers.data.model.webinterface.JavaScript
import com.calveto.android.reader.wheelers.data.model.webinterface.TapEvent
import com.calveto.android.reader.wheelers.immersivereader.BookInfo
import com.calveto.android.reader.wheelers.immersivereader.reader.ImmersiveReader
import com.calveto.android.reader.wheelers.ui.reader.components.ContextualMenuAction
import com.calveto.android.reader.wheelers.ui.reader.components.showAsBottomSheet
import com.calveto.android.reader.wheelers.ui.reader.highlight.HighlightDialogFragment
import com.calveto.android.reader.wheelers.ui.reader.highlight.HighlightMode
import com.calveto.android.reader.wheelers.ui.reader.sheets.ReturnLoanBottomSheet
import com.calveto.android.reader.wheelers.ui.webview.ContextMenuWebView
import com.calveto.android.reader.wheelers.util.AppSetting
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONTokener
import timber.log.Timber
import javax.inject.Inject

/**
 * Shows the book in its WebView and hands what the page and the presenter ask for to the reader
 * activity.
 */
@AndroidEntryPoint
class EPFReaderFragment : Hilt_EPFReaderFragment(), ReaderView {

    /**
     * Callbacks to the hosting activity; each call goes through listener, so an activity that does
     * not implement this interface receives none of them.
     */
    interface FragmentListener {
        fun onShowFullScreen(show: Boolean, delayHide: Long)

        fun clearHideBars()

        fun onMenuToggle()

        fun hideMenus()

        fun onExternalLinkClicked(url: String?)
    }

    @Inject
    lateinit var appSetting: AppSetting

    @Inject
    lateinit var presenter: ReaderPresenter

    @Inject
    lateinit var immersiveReader: ImmersiveReader

    /**
     * Shared with the activity, so state, loading and brightness are the same ones the activity
     * sees.
     */
    internal val readerViewModel: ReaderViewModel by activityViewModels()
    /**
     * Set by registerNetworkChanged and read by handleNetworkState; it stays true until the first
     * check.
     */
    internal var isNetworkConnected = true
    internal var contentWebView: ContextMenuWebView? = null

    /**
     * Null when there is no activity or it is of another type; every use below is null-safe.
     */
    internal val readerActivity: EPFReaderActivity?
        get() = activity as? EPFReaderActivity

    private val listener: FragmentListener?
        get() = activity as? FragmentListener

    /**
     * Null when the fragment was not made through newInstance or had no URL.
     */
    private val bookUrl: String?
        get() = arguments?.getString(ARG_BOOK_URL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here rather than in onCreateView, so presenter state survives view recreation.
        presenter.attachView(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val webView = ContextMenuWebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The activity's web interface gets this WebView before page callbacks can reach it.
        readerActivity?.webInterface?.initialize(webView)
        // Registered before any page loads, so the scripts installed by registerEvents find the
        // Android object.
        webView.addJavascriptInterface(AndroidBridge(), "Android")
        webView.webViewClient = ReaderWebViewClient()
        webView.isPreview = readerViewModel.isPreview
        webView.onContextualMenuAction = ::onContextualMenuAction
        webView.setupTextSelectionInterface({}, { _, _ -> })
        // Both gesture callbacks go to onTap, which tells the tap kinds apart.
        PageNavigationGestureController(webView, ::onTap, ::onTap)
        // Added after the book view, so it draws on top; ImmersiveReader makes it visible only
        // while a session is open.
        val immersiveReaderView = WebView(requireContext()).apply { visibility = View.GONE }
        immersiveReader.initialize(immersiveReaderView)
        contentWebView = webView
        return FrameLayout(requireContext()).apply {
            addView(webView)
            addView(immersiveReaderView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled below STARTED and started again on return, so no update
            // reaches a stopped view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectReaderJavascriptActions() }
                launch { collectReaderUiEvents() }
                observeReaderState(this@EPFReaderFragment)
            }
        }
        // Called on every view creation, after the collectors are launched, with the book URL or
        // null.
        presenter.init(bookUrl)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroyView() {
        // Closed before the views go, so the Immersive Reader page is told to end and pending
        // session reports are cancelled.
        immersiveReader.close()
        contentWebView?.destroy()
        // Cleared so that later presenter calls through ReaderView find no view and return.
        contentWebView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Goes back in the page history first; false when there is nothing to go back to.
     */
    fun onBackPressed(): Boolean {
        val webView = contentWebView ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun onImmersiveReaderClicked() {
        // Without a current state nothing is launched.
        val state = readerViewModel.currentStateInfo.value ?: return
        val bookInfo = BookInfo(
            formatId = state.formatId,
            language = state.language,
            productId = state.productId,
            immersiveReader = state.isImmersiveReaderEnabled,
        )
        // The Immersive Reader launch is asked for only after the book info is saved to the view
        // model.
        readerViewModel.saveBookInfo(bookInfo)
        // the script's answer is the text as a JSON string
        contentWebView?.evaluateJavascript("document.body.innerText") { text ->
            immersiveReader.launch(ImmersiveReaderCallback(), JSONTokener(text).nextValue() as? String ?: "", bookInfo)
        }
    }

    fun showReturnLoanBottomSheet() {
        showAsBottomSheet { onClose ->
            ReturnLoanBottomSheet(
                bookName = readerViewModel.readerState.value.bookName,
                onConfirm = {
                    readerViewModel.returnLoan("")
                    onClose()
                },
                onClosed = onClose,
            )
        }
    }

    fun showReaderErrorDialog(type: ReaderErrorType) {
        // The when has no else branch, so a new ReaderErrorType will not compile until it gets a
        // message here.
        val message = when (type) {
            ReaderErrorType.Unauthorized -> R.string.reader_error_unauthorized
            ReaderErrorType.NoAccess -> R.string.reader_error_no_access
            ReaderErrorType.Unknown -> R.string.reader_error_unknown
        }
        showFinishDialog(message)
    }

    private fun showFinishDialog(message: Int) {
        // No dialog after detach; the dialog cannot be cancelled, so only OK, which finishes the
        // activity, dismisses it.
        if (!isAdded) return
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_ok) { _, _ -> finishReader() }
            .show()
    }

    private fun onTap(tapEvent: TapEvent) {
        // Every tap kind is published to the view model; only a plain TAP also toggles the menu.
        readerViewModel.nativeTouchEvents.value = tapEvent
        if (tapEvent == TapEvent.TAP) {
            listener?.onMenuToggle()
        }
    }

    private fun onContextualMenuAction(action: ContextualMenuAction, selectedText: String) {
        when (action) {
            // The bookmark is created first, and the dialog opens in the callback with the new
            // reference and the selected text.
            ContextualMenuAction.HIGHLIGHT -> readerActivity?.webInterface?.createBookmark(selectedText) { reference ->
                showHighlightDialog(
                    bundleOf(
                        HighlightDialogFragment.ARG_SELECTED_TEXT to selectedText,
                        HighlightDialogFragment.NEW_BOOKMARK_REFERENCE to reference,
                    )
                )
            }

            ContextualMenuAction.SEARCH, ContextualMenuAction.DEFINE ->
                readerActivity?.showSearchDefineMenu(selectedText, action)
        }
    }

    private fun showHighlightDialog(args: Bundle) {
        // Showing a dialog after the state is saved would throw, so the request is dropped.
        if (isStateSaved) return
        HighlightDialogFragment().apply { arguments = args }.show(parentFragmentManager, "Highlight")
        // Focus leaves the book view once the dialog is shown.
        contentWebView?.clearFocus()
    }

    private fun openBookmark(reference: String) {
        readerActivity?.webInterface?.getBookmark(reference) { annotation ->
            annotation ?: return@getBookmark
            showHighlightDialog(
                bundleOf(
                    HighlightDialogFragment.ARG_BOOKMARK to annotation,
                    HighlightDialogFragment.ARG_HIGHLIGHT_MODE to HighlightMode.UPDATE.ordinal,
                )
            )
        }
    }

    // region ReaderView
    override fun clearHideBars() {
        listener?.clearHideBars()
    }

    override fun callJavaScriptAction(javaScript: String) {
        contentWebView?.evaluateJavascript(javaScript, null)
    }

    override fun clearWebView() {
        contentWebView?.loadUrl(JavaScript.CLEAR_PAGE)
    }

    override fun closeReader() {
        activity?.finish()
    }

    override fun downloadEbookReaderApp() {
        // Opens the store page for the package named by ReaderPresenter; without a store app
        // openIntent only logs.
        openIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${ReaderPresenter.ADOBE_READER_PACKAGENAME}"))
        )
    }

    override fun finishReader() {
        activity?.finish()
    }

    override fun loadUrl(url: String?, headers: Map<String, String>?) {
        val webView = contentWebView ?: return
        url ?: return
        // Headers are sent only when given; a null URL or a missing view loads nothing.
        if (headers == null) webView.loadUrl(url) else webView.loadUrl(url, headers)
    }

    override fun onOptionMenuClose() {
        listener?.hideMenus()
    }

    override fun isTalkOverEnabled(): Boolean {
        val accessibilityManager =
            context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // True only when touch exploration is on; false without a context or service.
        return accessibilityManager?.isTouchExplorationEnabled == true
    }

    override fun onOrientationChange(orientation: Int) {
        presenter.onOrientationChange()
    }

    override fun onShowFullScreen(show: Boolean, delayHide: Long, withMenu: Boolean) {
        listener?.onShowFullScreen(show, delayHide)
    }

    override fun openAdobe(url: String) {
        openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun openExternalUrl(url: String) {
        listener?.onExternalLinkClicked(url)
    }

    override fun openIntent(intent: Intent) {
        try {
            // A missing target app is logged and otherwise ignored.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    /**
     * Platform pages outside the reader are handed to the app, which routes them to its screens.
     */
    override fun openWebView(url: String, tabIndex: Int) {
        val context = context ?: return
        // setPackage limits the intent to this app's own activities; when none handles the URL,
        // openIntent logs and nothing opens.
        openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName))
    }

    override fun registerEvents() {
        // These scripts install the page listeners that call back on "Android".
        callJavaScriptAction(JavaScript.DOWNLOAD_LISTENER)
        callJavaScriptAction(JavaScript.TOUCH_EVENT_LISTENER)
        callJavaScriptAction(JavaScript.READER_CLICK_LISTENER)
        callJavaScriptAction(JavaScript.TOGGLE_EVENT_APP_LISTENER)
    }

    override fun registerNetworkChanged() {
        // Counts as offline when the fragment has no context.
        isNetworkConnected = context?.currentConnectivityState()?.isAvailable ?: false
    }

    override fun registerShowHtml() {
        Timber.d("Reader page shown: %s", contentWebView?.url)
    }

    override fun showNoInternetError() {
        val context = context ?: return
        Toast.makeText(context, R.string.reader_error_no_internet, Toast.LENGTH_SHORT).show()
    }

    override fun showNoInternetDialogFinish() {
        showFinishDialog(R.string.reader_error_no_internet)
    }

    override fun handleNetworkState() {
        if (!isNetworkConnected) showNoInternetError()
    }

    override fun triggerOrientationChange(orientation: Int) {
        readerActivity?.onOrientationChange(orientation)
    }

    /**
     * Steps the screen brightness (0-255) by a tenth of its range.
     */
    override fun triggerBrightnessChange(status: Int) {
        // Each step is 25, clamped to 0..255: 200 with status 1 gives 225, 240 with status 1 gives
        // 255, and 10 with status -1 gives 0.
        val brightness = (readerViewModel.currentBrightness.value + status * 25).coerceIn(0, 255)
        readerViewModel.updateCurrentBrightness(brightness)
        // Passed on as a percentage: 255 gives 100, and 128 gives about 50.2.
        readerActivity?.onBrightnessChange(brightness * 100f / 255)
    }

    override fun initReader() {
        readerViewModel.initReader()
    }

    override fun actionToggleMenu(isShow: Boolean) {
        presenter.actionToggleMenu(isShow)
    }

    override fun actionClose() {
        presenter.actionClose()
    }
    // endregion

    private inner class ReaderWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
            // Loading shows for each page start, including redirects and page-internal loads the
            // presenter lets through.
            readerViewModel.showLoading()
            presenter.onPageStart(url)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            readerViewModel.hideLoading()
            presenter.onPageFinished(url)
            // The view model hears only of pages with a URL.
            url?.let(readerViewModel::onPageFinished)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            presenter.shouldOverrideUrlLoading(request.url.toString())

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only a failed main page is reported; failed subresources are ignored.
            if (request.isForMainFrame) {
                readerViewModel.onReceivedError(error.errorCode, error.description?.toString(), request.url.toString())
            }
        }
    }

    /**
     * The page scripts registered in registerEvents call back on "Android".
     */
    private inner class AndroidBridge {
        @JavascriptInterface
        fun touch(action: String?, touch: String?, value: String?) {
            Timber.d("touch: %s %s %s", action, touch, value)
            // Bridge methods are called off the UI thread, so the work is posted to the fragment's
            // view; with no view the event is dropped.
            view?.post {
                presenter.touch(action)
                // An unknown or missing action still reaches the presenter but matches no branch.
                when (TouchAction.from(action.orEmpty())) {
                    TouchAction.MENU -> listener?.onMenuToggle()
                    // For a note click the value is the bookmark reference.
                    TouchAction.CLICK_NOTE -> value?.let(::openBookmark)
                    TouchAction.PAGE_CHANGED -> readerActivity?.webInterface?.refreshCurrentState(null)
                    else -> {}
                }
            }
        }

        @JavascriptInterface
        fun toggle(state: String?) {
            view?.post { presenter.webToggle(state.orEmpty(), "") }
        }

        @JavascriptInterface
        fun getValue(key: String?, value: String?) {
            view?.post { presenter.onGetUrlValue(key.orEmpty(), value.orEmpty()) }
        }

        @JavascriptInterface
        fun onBookmarkElementCoordinates(
            left: Float,
            top: Float,
            width: Float,
            height: Float,
            windowWidth: Float,
            windowHeight: Float,
        ) {
            // The coordinates are only logged.
            Timber.d("Bookmark corner at %s,%s (%sx%s)", left, top, width, height)
        }
    }

    private inner class ImmersiveReaderCallback : ImmersiveReader.ImmersiveReaderListener {
        override fun onImmersiveReaderSuccess() {
            // The menus are hidden once the session is launched.
            listener?.hideMenus()
        }

        override fun onImmersiveReaderFailure() {
            context?.let { Toast.makeText(it, R.string.reader_error_unknown, Toast.LENGTH_SHORT).show() }
        }

        override fun onImmersiveReaderExit() {
            // The book's state is refreshed after the reader closes.
            readerActivity?.webInterface?.refreshCurrentState(null)
        }
    }

    companion object {
        private const val ARG_BOOK_TITLE = "book_title"
        private const val ARG_BOOK_URL = "book_url"
        private const val ARG_BOOK_LIBRARY_NAME = "book_library_name"

        fun newInstance(
            bookNameTitle: String,
            bookUrl: String?,
            bookLibraryName: String?,
        ): EPFReaderFragment =
            EPFReaderFragment().apply {
                // bookUrl reads the URL back from these arguments.
                arguments = bundleOf(
                    ARG_BOOK_TITLE to bookNameTitle,
                    ARG_BOOK_URL to bookUrl,
                    ARG_BOOK_LIBRARY_NAME to bookLibraryName,
                )
            }
    }
}
