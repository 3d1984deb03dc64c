/*
 * Bridges a reader WebView and native code in both directions. Kotlin methods push script snippets
 * through evaluateJavascript, and the page calls back into the @JavascriptInterface methods, which
 * initialize exposes under the name AndroidInterface. Most outgoing calls do nothing until
 * initialize stores the WebView, and page navigation also waits until a first usable state report
 * has been cached in currentStateInfo. Results go either to a per-call callback or to every
 * registered WebInterfaceListener. Main-thread work is posted through a main-looper Handler, while
 * the interface methods are entered on the WebView's JavaScript bridge thread, and the cached
 * contents, state and zoom fields are shared between these paths.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.calveto.library.wheelers.data.model.DefineResult
import com.calveto.library.wheelers.data.model.RelatedWordsResult
import com.calveto.library.wheelers.data.model.SearchResult
import com.calveto.library.wheelers.data.model.TranslateLanguagesResult
import com.calveto.library.wheelers.data.model.TranslatedWord
import com.calveto.library.wheelers.ui.reader.CurrentStateInfo
import com.calveto.library.wheelers.ui.reader.JavaScript
import com.calveto.library.wheelers.ui.reader.bottommenu.DisplaySettings
import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation
import com.calveto.library.wheelers.ui.reader.bottommenu.contents.ContentsMenuItem
import com.calveto.library.wheelers.ui.reader.highlight.HighlightColor
import com.calveto.library.wheelers.ui.webview.observeDownloadedBooks
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.cyrirex.util.app.AppUtil
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 *
 * The WebInterface does the interfacing between JavaScript and the application via a
 * WebView object, specifically in the calling of functions that generate results from
 * within JavaScript. The Web Interface class itself is set up as a JavaScriptInterface
 * and adds itself to the WebView on initialization. Registered listeners are notified of the
 * results published from JavaScript.
 *
 */

class WebInterface {
    enum class DownloadStatus {
        UNKNOWN, DOWNLOADING, COMPLETED
    }

    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     * The same listeners receive events from both the main thread and the JavaScript bridge
     * thread.
     */
    interface WebInterfaceListener {
        fun onZoomChanged(zoomPercent: Int) {}
        fun onCurrentStateInfo(currentStateInfo: CurrentStateInfo?) {}
        fun onImmersiveReaderStatusUpdate(showImmersiveReader: Boolean) {}
        fun onCurrentChapterUpdate(currentChapter: String?) {}
        fun onBookDownloadStatus(event: DownloadStatusEvent) {}
        fun onInitializationEvent() {}
        fun onSearchResult(result: List<SearchResult>?) {}
        fun onRelatedWordsResult(result: RelatedWordsResult?) {}
        fun onTranslateLanguagesResult(result: TranslateLanguagesResult?) {}
        fun onDefineResult(result: DefineResult?) {}
        fun onTranslatedWordResult(result: TranslatedWord?) {}
        fun onContentsRefreshed() {}
        fun onDownloadSizeUpdate(downloadedMb: Double) {}
        fun onTouch() {}
        fun onPageChanged() {}
        fun onNewPage(page: Int) {}
    }

    /**
     * Backed by a ConcurrentHashMap, so one thread can add or remove listeners while another
     * iterates the set without a ConcurrentModificationException. Adding the same listener twice
     * keeps a single entry.
     */
    private val listeners: MutableSet<WebInterfaceListener> =
        Collections.newSetFromMap(ConcurrentHashMap<WebInterfaceListener, Boolean>(1))
    /**
     * Null until initialize runs; most methods reach it with a safe call and silently do nothing
     * while it is null.
     */
    private var webView: WebView? = null
    /**
     * Bound to the main looper, so everything passed to runOnUiThread runs on the Android main
     * thread, where WebView calls must be made.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    /**
     * Flattened contents list built by getToc, cleared by refreshContent, and read by
     * refreshCurrentChapter for its last-entry fallback.
     */
    private val processedTocItems: MutableList<ContentsMenuItem> = ArrayList()
    /**
     * Last state accepted by onCurrentStateInfo; the navigation methods do nothing while it is
     * null.
     */
    private var currentStateInfo: CurrentStateInfo? = null
    private var annotations: List<Annotation>? = null
    /**
     * Zoom as a percentage of the first scale seen by onCurrentScaleChanged, so 100 means that
     * first scale.
     */
    private var currentZoom = 100f
    /**
     * Factor passed to zoomBy by increaseZoom; it and previousZoomScale are recomputed by
     * calculateZoomScales after every scale change.
     */
    private var nextZoomScale = 1.1f
    private var previousZoomScale = 1f
    /**
     * The value -1 marks that no scale change has been seen yet; the first oldScale reported then
     * becomes the 100 percent baseline.
     */
    private var minZoom = -1f
    private var downloadedBytes = 0.0
    private val lastDownloadEvent = DownloadStatus.UNKNOWN
    /**
     * Makes sure zoom support is switched on or off only once, on the first accepted state report.
     */
    private var isZoomSettingsSet = false
    fun registerListener(webInterfaceListener: WebInterfaceListener) {
        listeners.add(webInterfaceListener)
    }

    fun unregisterListener(webInterfaceListener: WebInterfaceListener) {
        listeners.remove(webInterfaceListener)
    }

    /**
     * Setup the WebView and have it add the WebInterface class as a JS interface.
     * @param webView The web view
     */
    fun initialize(webView: WebView) {
        this.webView = webView
        // The name matters because the scripts in this class call back through it, for example
        // AndroidInterface.onCurrentStateInfo and AndroidInterface.onTranslateLanguagesResult.
        webView.addJavascriptInterface(this, "AndroidInterface")
    }

    /**
     * Refresh the content from the web application.
     * @param onFinished A callback to call when the content has been refreshed.
     */
    fun refreshContent(onFinished: () -> Unit = {}) {
        // Drops the cached bookmarks and contents first, so later reads fetch fresh data.
        // onFinished runs on a posted main-thread turn, and listeners get onContentsRefreshed on a
        // further posted turn, so the caller's callback always comes before the listener
        // notification.
        webView?.let { webView ->
            annotations = null
            processedTocItems.clear()
            webView.evaluateJavascript(JavaScript.getRefreshMenuScript()) {
                runOnUiThread {
                    onFinished()
                    runOnUiThread {
                        listeners.forEach { obj: WebInterfaceListener ->
                            obj.onContentsRefreshed()
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the Table of Contents from the WebView.
     * @param onResult A callback which is called after the TOC has been properly
     * processed into viewable data. A list of [ContentsMenuItem] is sent.
     */
    fun getToc(onResult: (List<ContentsMenuItem>) -> Unit) {
        // The result arrives on the main thread as JSON text. An empty, null or empty-string
        // result yields an empty list, while a list whose first entry has no url produces no
        // callback at all.
        webView?.let { webView ->
            webView.evaluateJavascript(GET_TOC_SCRIPT) { result: String ->
                if (result.isEmpty() || result == "null" || result == "\"\"") {
                    runOnUiThread { onResult(emptyList()) }
                    return@evaluateJavascript
                }
                Timber.d("onTOC result - %s", result)
                val type = object : TypeToken<List<ContentsMenuItem>>() {}.type
                val tempList = gson.fromJson<List<ContentsMenuItem>>(result, type)
                // Ignore a result whose first item has no url.
                if (!tempList.isEmpty() && tempList[0].url == null) {
                    return@evaluateJavascript
                }
                // Flattens one level of nesting: each top-level item is followed by its direct
                // children, which are flagged isChildItem, so [A{A1,A2}, B] becomes [A, A1, A2, B]
                // and deeper descendants are left out. The callback receives processedTocItems
                // itself, so a later refreshContent or getToc changes the list it holds.
                processedTocItems.clear()
                val topLevelIterator = tempList.iterator()
                while (topLevelIterator.hasNext()) {
                    val topLevelMenuItem = topLevelIterator.next()
                    processedTocItems.add(topLevelMenuItem)
                    val children = topLevelMenuItem.children
                    if (children != null) {
                        val childrenIterator = children.iterator()
                        while (childrenIterator.hasNext()) {
                            val childMenuItem = childrenIterator.next()
                            childMenuItem.isChildItem = true
                            processedTocItems.add(childMenuItem)
                        }
                    }
                }
                runOnUiThread { onResult(processedTocItems) }
            }
        }
    }

    /**
     * Refresh the information about the current page the user is viewing
     * @param onFinishedAction A [Runnable] which executes after the current state info has been
     * retrieved but not processed.
     */
    fun refreshCurrentState(onFinishedAction: Runnable?) {
        // The script does not return the state; it hands the state to
        // AndroidInterface.onCurrentStateInfo. So onFinishedAction runs once evaluation completes
        // but never sees the new state, which reaches listeners separately.
        webView?.let { webView ->
            runOnUiThread {
                webView.evaluateJavascript(GET_CURRENT_STATE_INFO_SCRIPT) { value: String? ->
                    onFinishedAction?.run()
                }
            }
        }
    }

    /**
     * Answers from the cache when possible. Otherwise it only starts a refresh and onResult is not
     * called, so the state arrives later through the listeners' onCurrentStateInfo.
     */
    fun getCurrentStateInfo(onResult: (CurrentStateInfo) -> Unit) {
        currentStateInfo?.let { currentStateInfo ->
            onResult(currentStateInfo)
        } ?: run { if (webView != null) refreshCurrentState(null) }
    }

    fun getRelatedWords(query: String) {
        // Trims every character at or below the space character from both ends. For "  cat ",
        // start moves from 0 to 2 and end from 5 to 4, giving subSequence(2, 5) = "cat". An empty
        // or all-blank query yields an empty string, because end starts at -1 or start passes end.
        var start = 0
        var end = query.length - 1
        var startFound = false
        while (start <= end) {
            val index = if (startFound) end else start
            val match = query[index] <= ' '
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!match) {
                    break
                }
                end--
            }
        }
        // The callback is null, so nothing is read back here; any answer has to come through the
        // interface methods such as onRelatedWordsResults.
        webView?.evaluateJavascript(
            JavaScript.getRelatedWordsAction(
                query.subSequence(
                    start,
                    end + 1
                ).toString()
            ), null
        )
    }

    fun setColumns(columns: String, onFinished: () -> Unit) {
        webView?.let { webView ->
            webView.evaluateJavascript(JavaScript.createChangeColumnsScript(columns)) {
                runOnUiThread { onFinished() }
            }
        }
    }

    fun getDefineItems(query: String) {
        // Trims the query exactly as getRelatedWords does before the define action is sent;
        // nothing is read back from the evaluation.
        var start = 0
        var end = query.length - 1
        var startFound = false
        while (start <= end) {
            val index = if (startFound) end else start
            val match = query[index] <= ' '
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!match) {
                    break
                }
                end--
            }
        }
        webView?.evaluateJavascript(
            JavaScript.getDefineAction(
                query.subSequence(
                    start,
                    end + 1
                ).toString()
            ), null
        )
    }

    fun getTranslationLanguages() {
        // The response is serialized with JSON.stringify and passed to onTranslateLanguagesResult,
        // so listeners receive it on the bridge thread rather than in an evaluation callback.
        webView?.evaluateJavascript("WB.Content.getTranslatedLanguages().then(function (response){ AndroidInterface.onTranslateLanguagesResult(JSON.stringify(response)); });",
            null
        )
    }

    /**
     * Unlike the define, related-words and search queries, this query is sent without trimming.
     */
    fun getTranslation(query: String, language: String) {
        Timber.d(JavaScript.getTranslateAction(query, language))
        webView?.evaluateJavascript(JavaScript.getTranslateAction(query, language), null)
    }

    fun getSearchItems(query: String) {
        var newSearch = query
        // Trims the query as getRelatedWords does, then sends the search only when a WebView is
        // attached.
        var start = 0
        var end = newSearch.length - 1
        var startFound = false
        while (start <= end) {
            val index = if (startFound) end else start
            val match = newSearch[index] <= ' '
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!match) {
                    break
                }
                end--
            }
        }
        webView?.let { webView ->
            newSearch = newSearch.subSequence(start, end + 1).toString()
            webView.evaluateJavascript(JavaScript.getSearchAction(newSearch), null)
        }
    }

    fun clearSearchMarkers() {
        webView?.evaluateJavascript("WB.Search.clearMarkers();", null)
    }

    fun hasAudio(resultListener: (Boolean) -> Unit) {
        // Kotlin's toBoolean is true only for the text "true", ignoring case, so any other result,
        // including "null", reports false.
        webView?.evaluateJavascript("WB.Content.hasAudio;") { result ->
            resultListener(result.toBoolean())
        }
    }

    fun getPronunciation(onResult: (Boolean) -> Unit) {
        webView?.let { webView ->
            webView.evaluateJavascript("WB.Define.playAudio()") { result ->
                onResult(result.isNotEmpty() && result != "null" && result != "undefined")
            }
        }
    }

    fun returnLoan(onFinished: (Boolean) -> Unit) {
        webView?.let { webView ->
            runOnUiThread {
                webView.evaluateJavascript("WB.Content.returnLoan();") { result ->
                    Timber.d("Return loan result - %s", result)
                    // Any non-empty result other than null or an empty JavaScript string counts as
                    // a returned loan.
                    val returned = result.isNotEmpty() && result != "null" && result != "\"\""
                    runOnUiThread { onFinished(returned) }
                }
            }
        }
    }

    fun setAudioSpeed(speed: Float) {
        webView?.evaluateJavascript(JavaScript.setAudioSpeed(speed), null)
    }

    fun navigateToPage(page: Int) {
        // Acts only after a state has been cached. When the page script finishes, the chapter for
        // that page and the immersive reader flag are queried again, and listeners get onNewPage
        // with the requested number rather than a value read back from the page.
        webView?.apply {
            currentStateInfo?.let {
                evaluateJavascript(JavaScript.getPageNavigateToAction(page.toString())) {
                    refreshCurrentChapter(page)
                    refreshImmersiveReaderState()
                    notifyAll(listeners) { onNewPage(page) }
                }
            }
        }
    }

    fun navigateToPage(url: String) {
        // After the jump, this re-reads the whole current state instead of sending onNewPage; the
        // chapter is then refreshed through onCurrentStateInfo.
        webView?.apply {
            currentStateInfo?.let {
                evaluateJavascript(JavaScript.getPageNavigateWithUrlAction(url)) {
                    refreshImmersiveReaderState()
                    refreshCurrentState(null)
                }
            }
        }
    }

    fun navigateToNextPage() {
        // Listeners get only onPageChanged; no page number or chapter is fetched here.
        webView?.let { webView ->
            currentStateInfo?.let { stateInfo ->
                webView.evaluateJavascript(JavaScript.getPageNavigateToNextAction()) {
                    refreshImmersiveReaderState()
                    notifyAll(listeners) { onPageChanged() }
                }
            }
        }
    }

    fun navigateToPreviousPage() {
        webView?.let { webView ->
            currentStateInfo?.let { currentStateInfo ->
                webView.evaluateJavascript(JavaScript.getPageNavigateToPreviousAction()) {
                    refreshImmersiveReaderState()
                    notifyAll(listeners) { onPageChanged() }
                }
            }
        }
    }

    /**
     * Recalculate the zoom in and zoom out step factors for the given zoom level.
     * @param currentZoom The webpage's current zoom level in percent.
     */
    private fun calculateZoomScales(currentZoom: Float) {
        // Each step is about ten percentage points. At 100 percent the factors are 1.1 and 0.9; at
        // 200 percent they are 1.05 and 0.95.
        val zoomMult = 10 / currentZoom
        nextZoomScale = 1f + zoomMult
        previousZoomScale = 1f - zoomMult
    }

    fun disableZoom() {
        webView?.let {
            val settings = it.settings
            if (settings != null) {
                settings.setSupportZoom(false)
            }
        }
    }

    fun enableZoom() {
        webView?.let {
            // A scale of 0 lets the WebView choose its default initial scale before zoom support
            // is switched on.
            it.setInitialScale(0)
            val settings = it.settings
            settings.setSupportZoom(true)
        }
    }

    fun onCurrentScaleChanged(oldScale: Float, newScale: Float) {
        // Converts the WebView scale into a percentage of the baseline. With a first oldScale of
        // 2.0, a newScale of 2.2 gives 2.2 / 2.0 * 100 = 110, which makes the next steps 1.0909
        // and 0.9091. Listeners receive the rounded percentage.
        if (minZoom == -1f) {
            minZoom = oldScale
        }
        currentZoom = newScale / minZoom * 100
        calculateZoomScales(currentZoom)
        notifyAll(listeners) {
            onZoomChanged(Math.round(currentZoom))
        }
    }

    /**
     * Increase the webpage's zoom by [nextZoomScale].
     */
    fun increaseZoom() {
        webView?.let {
            // Steps in only while currentZoom is below 298; the check uses the percentage recorded
            // before this step.
            if (currentZoom < 298) {
                it.zoomBy(nextZoomScale)
            }
        }
    }

    /**
     * Decrease the webpage's zoom by [previousZoomScale].
     */
    fun decreaseZoom() {
        webView?.let {
            // Steps out only while currentZoom is above 30, using the percentage recorded before
            // this step.
            if (currentZoom > 30) {
                it.zoomBy(previousZoomScale)
            }
        }
    }

    /**
     * Set the text brightness for the web application.
     * @param textBrightness The new text brightness.
     * @param onFinished A callback to execute when the text brightness has finished being set.
     */
    fun setTextBrightness(textBrightness: Int, onFinished: () -> Unit) {
        webView?.let {
            it.evaluateJavascript(JavaScript.createChangeTextBrightnessScript(textBrightness)) {
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setVerticalScrollDirection(onFinished: () -> Unit) {
        webView?.let {
            // onFinished is posted to the main thread after the script completes; no state refresh
            // follows the change of direction.
            it.evaluateJavascript(JavaScript.createVerticalScrollDirectionScript()) { runOnUiThread { onFinished() } }
        }
    }

    fun setHorizontalScrollDirection(onFinished: () -> Unit) {
        webView?.let {
            it.evaluateJavascript(JavaScript.createHorizontalScrollDirectionScript()) { runOnUiThread { onFinished() } }
        }
    }

    fun setAlignment(alignment: String, onFinished: () -> Unit) {
        webView?.let {
            it.evaluateJavascript(JavaScript.createChangeAlignmentScript(alignment)) {
                // After the change, the page state is read again through refreshCurrentState.
                // onFinished is posted without waiting for that state report.
                refreshCurrentState(null)
                runOnUiThread {onFinished()}
            }
        }
    }

    fun setFontType(fontType: String, onFinished: () -> Unit) {
        webView?.let {
            it.evaluateJavascript(JavaScript.createChangeFontTypeScript(fontType)) {
                // As in setAlignment, the state is read again and onFinished does not wait for it.
                refreshCurrentState(null)
                runOnUiThread {onFinished()}
            }
        }
    }

    fun setFontSize(fontSize: Int, onFinished: () -> Unit) {
        webView?.let {
            it.evaluateJavascript(JavaScript.createChangeFontSizeScript(fontSize)) {
                // As in setAlignment, the state is read again and onFinished does not wait for it.
                refreshCurrentState(null)
                runOnUiThread {onFinished()}
            }
        }
    }

    fun setNightMode(isNightMode: Boolean, onFinished: () -> Unit) {
        webView?.let { webView ->
            webView.evaluateJavascript(JavaScript.createChangeNightModeScript(isNightMode)) {
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setThemeColor(theme: String, onFinished: () -> Unit) {
        webView?.let {
            it.evaluateJavascript(JavaScript.createChangeThemeColorScript(theme)) {
                runOnUiThread { onFinished() }
            }
        }
    }

    fun getSettings(onResult: (DisplaySettings) -> Unit) {
        webView?.let { webView ->
            runOnUiThread {
                // Empty results, malformed JSON and settings missing fontType or theme all end
                // without calling onResult.
                webView.evaluateJavascript(GET_SETTINGS_SCRIPT) { result: String ->
                    Timber.d("Settings result - %s", result)
                    if (result.isEmpty() || result == "null" || result == "\"\"") {
                        return@evaluateJavascript
                    }
                    try {
                        val currentSettings = gson.fromJson(
                            result,
                            DisplaySettings::class.java
                        )
                        if (currentSettings.fontType == null || currentSettings.theme == null) {
                            return@evaluateJavascript
                        }
                        runOnUiThread { onResult(currentSettings) }
                    } catch (e: JsonSyntaxException) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    fun getDownloadedBooksIds(onDownloadedBooks: (IntArray) -> Unit) {
        // Passes the ids delivered by observeDownloadedBooks straight through to the callback.
        webView?.let { webView ->
            observeDownloadedBooks(
                webView
            ) { onDownloadedBooks(it) }
        }
    }

    /**
     * A cold flow. Each collection evaluates the script on the main thread, suspends until the
     * result arrives, then emits one JSONObject, or nothing for an empty, null or unparseable
     * result.
     */
    fun getTags(): Flow<JSONObject> = flow {
        webView?.let { webView ->
            val result = suspendCoroutine<String> { continuation ->
                runOnUiThread(Runnable { webView.evaluateJavascript("WB.Content.getTags()") { continuation.resume(it) } })
            }
            Timber.d("Tags result - %s", result)
            if (result.isEmpty() || result == "null" || result == "\"\"") {
                return@let
            }
            try {
                // JSONObject reports bad input with org.json.JSONException, which is caught below
                // alongside the Gson exception.
                emit(JSONObject(result))
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            } catch (e: JSONException) {
                Timber.e(e)
            }
        }
    }

    fun getBookmarks(onFinished: (List<Annotation>?) -> Unit) {
        webView?.run {
            runOnUiThread {
                // A successful parse also replaces the cached annotations, which refreshContent
                // later clears. Empty or null results leave the cache unchanged and skip
                // onFinished.
                evaluateJavascript(GET_BOOKMARKS_SCRIPT) { result ->
                    Timber.d("Bookmarks result - %s", result)
                    if (result.isEmpty() || result == "null" || result == "\"\"") {
                        return@evaluateJavascript
                    }
                    val listType = object : TypeToken<List<Annotation>>() {}.type
                    annotations = gson.fromJson(result, listType)
                    runOnUiThread { onFinished(annotations) }
                }
            }
        }
    }

    fun getBookmark(reference: String?, onFinished: (Annotation?) -> Unit) {
        webView?.let { webView ->
            webView.evaluateJavascript(JavaScript.getBookmarkByReference(reference!!)) { result ->
                val bookMark = gson.fromJson(
                    result,
                    Annotation::class.java
                )
                runOnUiThread { onFinished(bookMark) }
            }
        }
    }

    fun updateBookmark(annotation: Annotation?) {
        // The annotation must be non-null; the empty callback means the result is ignored.
        webView?.evaluateJavascript(JavaScript.updateBookmark(annotation!!)) { }
    }

    /**
     * Create a yellow bookmark in the webpage.
     * @param content The content stored with the bookmark.
     * @param onCreated Called with the creation time in seconds.
     */
    fun createBookmark(content: String?, onCreated: (String) -> Unit) {
        // Builds a yellow bookmark with an empty note. Lower-casing with Locale.ROOT keeps the
        // color name "yellow" whatever the device locale.
        val bookmark = Annotation()
        bookmark.color = HighlightColor.YELLOW.name.lowercase(Locale.ROOT)
        bookmark.content = content
        bookmark.note = ""
        webView?.evaluateJavascript(JavaScript.createBookmark(bookmark)) { result ->
            Timber.d("createBookmark - %s", result)
            // The reported time is taken from the device clock when the script finishes; the
            // script result is only logged. For example, 1999 ms since the epoch reports "1".
            onCreated(
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    .toString()
            )
        }
    }

    fun createBookmark(annotation: Annotation) {
        webView?.evaluateJavascript(JavaScript.createBookmark(annotation)) {}
    }

    fun removeBookmark(annotation: Annotation, onFinished: () -> Unit) {
        Timber.d("Removing Reference - %s", annotation.reference)
        // Also remove the bookmark whose reference is one below
        val lowerReference = (annotation.reference!!.toLong() - 1).toString()
        webView?.let { webView ->
            annotation.reference?.let { Ref ->
                webView.evaluateJavascript(JavaScript.createRemoveBookmarkScript(Ref)) {
                    webView.evaluateJavascript(JavaScript.createRemoveBookmarkScript(lowerReference)) {
                        runOnUiThread { onFinished() }
                    }
                }
            }
        }
    }

    fun actionDyslexically() {
        // Reads the context through webView!!, so calling this before initialize throws instead of
        // doing nothing as the other methods do.
        val jsScript = JavaScript.getToggleAction(
            AppUtil.getAppName(webView!!.context),
            "dyslexiasettings",
            "show"
        )
        webView?.evaluateJavascript(jsScript) { result ->
            runOnUiThread {
                Timber.d(
                    "actionDyslexically - %s",
                    result
                )
            }
        }
    }

    fun setOnAddBookmarkListener() {
        // The script needs at least two elements with the icon-bookmark-corner class and picks the
        // first one with a non-zero size. It reports that element's page position (with scroll
        // offset), its size and the viewport size to a JavaScript object named Android, which is
        // not the AndroidInterface name this class registers; nothing is read back here.
        webView?.evaluateJavascript(
            """javascript:(() => {const elements=document.getElementsByClassName('icon-bookmark-corner');
if(!elements || elements.length < 2) return console.error("Insufficient elements found."),null;
let bookmarkElement;
for(let i = 0; i < elements.length; i++) {
  const e = elements[i];
  const rect = e.getBoundingClientRect();
  if(rect.width !== 0 && rect.height !== 0) {
    bookmarkElement = e;
    break;
  }
}
if(!bookmarkElement) return console.error("No element with non-zero width and height found."),null;
const t = bookmarkElement.getBoundingClientRect();
Android.onBookmarkElementCoordinates(t.left + window.scrollX, t.top + window.scrollY, t.width, t.height, window.innerWidth, window.innerHeight);})()
""", null
        )
    }

    /**
     * A getter with side effects: each read evaluates the size script, stores the number in
     * downloadedBytes and posts onDownloadSizeUpdate to listeners. A null or empty result changes
     * nothing.
     */
    val downloadSize: Unit
        get() {
            webView?.evaluateJavascript(GET_DOWNLOAD_SIZE_SCRIPT) { result ->
                Timber.d(
                    "onDownloadSize result - %s",
                    result
                )
                if (result == "null" || result.isEmpty() || result == "\"\"") {
                    return@evaluateJavascript
                }
                downloadedBytes = result.toDouble()
                runOnUiThread {
                    for (webInterfaceListener in listeners) {
                        webInterfaceListener.onDownloadSizeUpdate(downloadedBytes)
                    }
                }
            }
        }

    /**
     * Query the immersive reader state of the current book and notify the listeners.
     */
    fun refreshImmersiveReaderState() {
        // The script runs from a posted main-thread task; any status other than "true", ignoring
        // case, becomes false.
        runOnUiThread {
            webView?.let { webView ->
                webView.evaluateJavascript(GET_IMMERSIVE_READER_STATE_SCRIPT) { status: String ->
                    if (status == "null" || status.isEmpty() || status == "\"\"") {
                        return@evaluateJavascript
                    }
                    Timber.d("ImmersiveReaderState - %s", status)
                    val showImmersiveReader = status.toBoolean()
                    runOnUiThread {
                        for (webInterfaceListener in listeners) {
                            webInterfaceListener.onImmersiveReaderStatusUpdate(
                                showImmersiveReader
                            )
                        }
                    }
                }
            }
        }
    }

    fun getCurrentZoom(): Int {
        return Math.round(currentZoom)
    }

    private fun refreshCurrentChapter(pageNumber: Int) {
        webView?.let { webView ->
            runOnUiThread {
                webView.evaluateJavascript(JavaScript.getChapterByPageScript(pageNumber)) { response ->
                    Timber.d("Current Chapter result - %s", response)
                    // An empty JavaScript string arrives as two quote characters. When the
                    // contents list is loaded, that result maps to the title of the last flattened
                    // entry, and this check must come before the generic empty check, which would
                    // otherwise drop it.
                    if (response == "\"\"" && processedTocItems.isNotEmpty()) {
                        val chapterItem: ContentsMenuItem = processedTocItems
                            .get(processedTocItems.size - 1)

                        runOnUiThread {
                            for (listener in listeners) {
                                listener.onCurrentChapterUpdate(chapterItem.title)
                            }
                        }
                        return@evaluateJavascript
                    }
                    if (response.isEmpty() || response == "null" || response == "\"\"") {
                        return@evaluateJavascript
                    }
                    runOnUiThread {
                        for (listener in listeners) {
                            // Every double-quote character is removed, so the JSON text "Chapter
                            // 3", quotes included, becomes Chapter 3.
                            listener.onCurrentChapterUpdate(response.replace("\"", ""))
                        }
                    }
                }
            }
        }
    }

    fun setLetterSpacing(letterSpacing: Int, onFinished: () -> Unit) {
        webView?.let { webView ->
            webView.evaluateJavascript(JavaScript.createChangeLetterSpacingScript(letterSpacing)) {
                refreshCurrentState(null)
                // As in setAlignment, the state is read again and onFinished does not wait for it.
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setWordSpacing(wordSpacing: Int, onFinished: () -> Unit) {
        webView?.let { webView ->
            webView.evaluateJavascript(JavaScript.createChangeWordSpacingScript(wordSpacing)) {
                refreshCurrentState(null)
                // As in setAlignment, the state is read again and onFinished does not wait for it.
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setLineSpacing(lineSpacing: Float, onFinished: () -> Unit) {
        webView?.let { webView ->
            webView.evaluateJavascript(JavaScript.createChangeLineSpacingScript(lineSpacing)) {
                refreshCurrentState(null)
                // As in setAlignment, the state is read again and onFinished does not wait for it.
                runOnUiThread { onFinished() }
            }
        }
    }

    fun togglePlayPause(shouldPlay: Boolean, resultListener: (Boolean) -> Unit) {
        // Passes on true only when the script result is the text "true", ignoring case.
        webView?.evaluateJavascript(JavaScript.toggleAudioPlayPause(shouldPlay)) { result ->
            resultListener(
                result.toBoolean()
            )
        }
    }

    /**
     * The web application fires an event when it has finished initializing.
     */
    @JavascriptInterface
    fun onInitializationEvent(data: String?) {
        Timber.d("onInitializationEvent - %s", data)
        // Entered on the bridge thread; the listener notification is posted to the main thread.
        runOnUiThread { notifyAll(listeners) { onInitializationEvent() } }
    }

    @JavascriptInterface
    fun onDefineResults(results: String) {
        Timber.d("onDefineResults $results")
        // Listeners are called directly on the JavaScript bridge thread. Malformed JSON is logged,
        // and no listener is called.
        try {
            val result = gson.fromJson(results, DefineResult::class.java)
            for (webInterfaceListener in listeners) {
                webInterfaceListener.onDefineResult(result)
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }
    }

    @JavascriptInterface
    fun onCurrentStateInfo(state: String) {
        Timber.d("onCurrentStateInfo - %s", state)
        // The extra checks cover pipe-joined pairs of undefined or null values. A report with
        // totalPages of 0 is also dropped, and the earlier cached state is kept.
        if (state == "null" || state.isEmpty() || state == "\"\"" || state == "undefined|undefined" || state == "null|null") {
            return
        }
        try {
            val info = gson.fromJson(
                state,
                CurrentStateInfo::class.java
            )
            if (info.totalPages == 0) {
                return
            }
            currentStateInfo = info
            // Listeners get a copy, so the object they hold is separate from the cached
            // currentStateInfo. The chapter refresh for the reported page starts before listeners
            // are notified.
            val newCurrentStateInfo = copyCurrentStateInfo(info)
            refreshCurrentChapter(currentStateInfo!!.currentPage)
            runOnUiThread {
                for (webInterfaceListener in listeners) {
                    webInterfaceListener.onCurrentStateInfo(newCurrentStateInfo)
                    webInterfaceListener.onImmersiveReaderStatusUpdate(newCurrentStateInfo.isImmersiveReaderEnabled)
                }
            }
            // Only the first accepted state decides zoom: pre-paginated books get zoom enabled,
            // others get it disabled, and later reports never change it. Both calls are posted
            // because this method runs on the bridge thread.
            if (currentStateInfo!!.isPrePaginated && !isZoomSettingsSet) {
                isZoomSettingsSet = true
                runOnUiThread { enableZoom() }
            } else if (!isZoomSettingsSet) {
                isZoomSettingsSet = true
                runOnUiThread { disableZoom() }
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }
    }

    private fun copyCurrentStateInfo(currentStateInfo: CurrentStateInfo): CurrentStateInfo {
        // Copies field by field into a new CurrentStateInfo through named constructor arguments;
        // the contextMenuLinks value is passed on as is.
        val currentPage: Int = currentStateInfo.currentPage
        val chapterTitle = currentStateInfo.chapterTitle
        val bookTitle = currentStateInfo.bookTitle
        val totalPages: Int = currentStateInfo.totalPages
        val isImmersiveReaderEnabled: Boolean = currentStateInfo.isImmersiveReaderEnabled
        val productId: Int = currentStateInfo.productId
        val formartId: Int = currentStateInfo.formartId
        val language = currentStateInfo.language
        val isPreview: Boolean = currentStateInfo.isPreview
        val isPrePaginated: Boolean = currentStateInfo.isPrePaginated
        val contextMenuLinks = currentStateInfo.contextMenuLinks
        return CurrentStateInfo(
            currentPage = currentPage,
            chapterTitle = chapterTitle,
            bookTitle = bookTitle,
            totalPages = totalPages,
            isImmersiveReaderEnabled = isImmersiveReaderEnabled,
            productId = productId,
            formartId = formartId,
            language = language,
            isPreview = isPreview,
            isPrePaginated = isPrePaginated,
            contextMenuLinks = contextMenuLinks
        )
    }

    @JavascriptInterface
    fun onSearchResults(results: String) {
        Timber.d("onSearchResults $results")
        var result: List<SearchResult>? = ArrayList()
        // The finally block always notifies. Malformed JSON leaves the initial empty list, and a
        // null parse result is replaced by emptyList, so listeners always get a non-null list.
        try {
            val type = object : TypeToken<List<SearchResult>>() {}.type
            result = gson.fromJson(results, type)
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        } finally {
            for (webInterfaceListener in listeners) {
                webInterfaceListener.onSearchResult(result ?: emptyList())
            }
        }
    }

    @JavascriptInterface
    fun onRelatedWordsResults(results: String) {
        Timber.d("onRelatedWordsResults $results")
        // Expects a JSON array of strings, which is wrapped in RelatedWordsResult. Listeners run
        // on the bridge thread, and malformed JSON only logs.
        try {
            val type = object : TypeToken<List<String>>() {}.type
            val tempList = gson.fromJson<List<String>>(results, type)
            val relatedWords = RelatedWordsResult(tempList)
            for (webInterfaceListener in listeners) {
                webInterfaceListener.onRelatedWordsResult(relatedWords)
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }
    }

    @JavascriptInterface
    fun onTranslateLanguagesResult(results: String) {
        Timber.d("onTranslateLanguagesResult $results")
        // Expects a JSON array of strings, which is wrapped in TranslateLanguagesResult. Listeners
        // run on the bridge thread.
        try {
            val type = object : TypeToken<List<String>>() {}.type
            val value =
                gson.fromJson<List<String>>(results, type)
            val languages = TranslateLanguagesResult(value)
            for (webInterfaceListener in listeners) {
                webInterfaceListener.onTranslateLanguagesResult(languages)
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }
    }

    @JavascriptInterface
    fun onTranslatedWordResult(result: String) {
        Timber.d("onTranslatedWordResult $result")
        try {
            val translatedWord =
                gson.fromJson(result, TranslatedWord::class.java)
            for (webInterfaceListener in listeners) {
                webInterfaceListener.onTranslatedWordResult(translatedWord)
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }
    }

    @JavascriptInterface
    fun onDownloadStatus(data: String) {
        Timber.d("onDownloadStatus - %s", data)
        if (data == "null" || data.isEmpty() || data == "\"\"") {
            return
        }
        // While no size has been recorded, reading the downloadSize getter on the main thread runs
        // the size script as a side effect.
        if (downloadedBytes == 0.0) {
            runOnUiThread { this.downloadSize }
        }
        val downloadEvent = gson.fromJson(
            data,
            DownloadStatusEvent::class.java
        )

        // Posts the parsed event to the main thread before notifying listeners.
        runOnUiThread { notifyAll(listeners) { onBookDownloadStatus(downloadEvent) } }
    }

    @JavascriptInterface
    fun onTouch() {
        // Notifies listeners directly on the bridge thread, without posting.
        notifyAll(listeners) { onTouch() }
    }

    private fun runOnUiThread(action: Runnable) {
        // Always posts, even from the main thread, so the action runs on a later loop turn and
        // never inline; refreshContent relies on this to order onFinished before
        // onContentsRefreshed.
        uiHandler.post(action)
    }

    companion object {
        private const val GET_DOWNLOAD_SIZE_SCRIPT = "WB.Content.downloadedSize;"
        private const val GET_TOC_SCRIPT = "WB.Content.getTOC()"
        private const val GET_SETTINGS_SCRIPT = "WB.Content.getSettings();"
        private const val GET_BOOKMARKS_SCRIPT = "WB.Content.getBookmarks();"
        /**
         * Builds the state object in the page and pushes it through
         * AndroidInterface.onCurrentStateInfo. Its keys, formartId included, are the ones
         * onCurrentStateInfo parses into CurrentStateInfo, and it sets no chapterTitle key.
         */
        private const val GET_CURRENT_STATE_INFO_SCRIPT =
            ("function getCurrentStateInfo() {\n"
                    + "    const stateInfo = {\n"
                    + "        currentPage: WB.Content.currentPageNo,\n"
                    + "        bookTitle: WB.ReaderInfo.book.title,\n"
                    + "        totalPages: WB.Content.totalPages,\n"
                    + "        isImmersiveReaderEnabled: WB.ReaderInfo.book.immersiveReader,\n"
                    + "        formartId: WB.ReaderInfo.book.formatId,\n"
                    + "        language: WB.ReaderInfo.book.language,\n"
                    + "        productId: WB.ReaderInfo.book.productId,\n"
                    + "        isPrePaginated: WB.ReaderInfo.prePaginated,\n"
                    + "        isPreview: WB.ReaderInfo.preview,\n"
                    + "        contextMenuLinks: WB.ReaderInfo.book.links\n"
                    + "    };\n"
                    + "    AndroidInterface.onCurrentStateInfo(JSON.stringify(stateInfo));\n"
                    + "}\n"
                    + "getCurrentStateInfo();")
        /**
         * Evaluates to the book's immersiveReader flag, which refreshImmersiveReaderState reads.
         */
        private const val GET_IMMERSIVE_READER_STATE_SCRIPT =
            "WB.ReaderInfo.book.immersiveReader;"
    }
}
