/*
 * Connects a reader script running in an Android WebView, reached through a global WB object, with
 * the app. Action methods send JavaScript snippets through evaluateJavascript and read the answers
 * in callbacks, decoding JSON with kotlinx.serialization. The script also calls back into the
 * @JavascriptInterface on* methods, which are registered under the name AndroidInterface. Results
 * reach the app in two ways: through WebInterfaceListener callbacks and through webInterfaceFlow.
 * initialize must run first, because until then webView is null and most actions do nothing.
 * Shared state links the calls: currentStateInfo gates navigation, getToc fills processedTocItems
 * for chapter lookups, and scale reports drive the zoom steps.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import com.calveto.android.core.getJson
import com.calveto.android.reader.util.app.AppUtil
import com.calveto.android.reader.wheelers.ui.reader.highlight.HighlightColor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/*
 The on* methods are exposed to JavaScript as @JavascriptInterface and receive JSON data from the web view.

 The action methods can be invoked by the Android application.
 These methods are not decorated with @JavascriptInterface.
 * */

private val json get() = getJson()

/**
 * One instance is tied to one WebView through initialize. Callbacks arrive on the main thread or
 * on the WebView's JavaScript bridge thread, and runOnUiThread moves listener calls onto the main
 * thread.
 */
class WebInterface {

    companion object {
        private const val GET_TOC_SCRIPT = "WB.Content.getTOC()"
    }

    // Stays 0.0 until a downloadSize read gets a non-empty answer. While it is still 0.0, each
    // onDownloadStatus starts another fetch.
    private var downloadedBytes = 0.0
    // The set is backed by a ConcurrentHashMap, so adding or removing from any thread is allowed
    // while listeners are being iterated. Registering the same listener twice keeps one entry.
    private val listeners: MutableSet<WebInterfaceListener> =
        Collections.newSetFromMap(ConcurrentHashMap(1))

    // Holds the last decoded state whose totalPages is non-zero and is null until the first one
    // arrives. Every navigate* method returns without doing anything while it is null.
    private var currentStateInfo: CurrentStateInfo? = null
    // createBookmark(content) stores the lowercased enum name as the colour, so YELLOW becomes
    // "yellow".
    var lastHighlightColor = HighlightColor.YELLOW
    // Becomes true on the first accepted state, so zoom is enabled or disabled once, based on
    // whether that first state was pre-paginated.
    private var isZoomSettingsSet = false
    var webView: WebView? = null

    // Replaced in full on each getToc answer and emptied by refreshContent. refreshCurrentChapter
    // uses its last entry as the chapter name when the page lies past every entry.
    private val processedTocItems: MutableList<DtoContentsMenuItem> = mutableListOf()

    // Every callback has an empty default body, so an implementer overrides only the events it
    // needs.
    interface WebInterfaceListener {
        fun onInitializationEvent() {}

        fun onCurrentStateInfo(currentStateInfo: CurrentStateInfo) {}

        fun onCurrentChapterUpdate(currentChapter: String) {}

        fun onPageChanged() {}

        fun onBookDownloadStatus(event: DownloadStatusEvent) {}

        fun onImmersiveReaderStatusUpdate(showImmersiveReader: Boolean) {}
    }

    fun registerListener(webInterfaceListener: WebInterfaceListener) {
        listeners.add(webInterfaceListener)
    }

    fun unregisterListener(webInterfaceListener: WebInterfaceListener) {
        listeners.remove(webInterfaceListener)
    }


    // Uses the default configuration: no replay and no extra buffer. An emit suspends until every
    // current subscriber has taken the value and is dropped when there are none. The on* methods
    // emit inside runBlocking, so the bridge thread waits for collectors.
    internal val _webInterfaceFlow = MutableSharedFlow<WebInterfaceEvent>()
    val webInterfaceFlow = _webInterfaceFlow.asSharedFlow()

    // -1 means not captured yet. The first onCurrentScaleChanged stores its old scale here as the
    // 100% baseline.
    private var minZoom = -1f
    private var previousZoomScale = 1f
    // These factors only change in calculateZoomScales. Before any scale report, decreaseZoom
    // multiplies by 1, which leaves the zoom unchanged.
    private var nextZoomScale = 1.1f
    // Zoom as a percentage of the baseline scale. It is written only in onCurrentScaleChanged and
    // exposed read-only through currentZoom for Compose.
    private val mutableZoom = mutableFloatStateOf(100f)

    val currentZoom: State<Float> get() = mutableZoom

    // Turns a step of 10 percentage points into a multiplier for WebView.zoomBy. At 100% the
    // factors are 1.1 and 0.9 (110% and 90%); at 200% they are 1.05 and 0.95 (210% and 190%).
    private fun calculateZoomScales(currentZoom: Float) {
        nextZoomScale = 1 + 10 / currentZoom
        previousZoomScale = 1 - 10 / currentZoom
    }

    // post always queues the action, even when called on the main thread, so the action runs later
    // and never inline.
    private val uiHandler = Handler(Looper.getMainLooper())
    private fun runOnUiThread(action: Runnable) {
        uiHandler.post(action)
    }

    // The version lookup uses webView!! before the null-safe call, so this throws if initialize
    // has not run.
    fun actionDyslexically() {
        val action = JavaScript.getToggleAction(
            version = AppUtil.loadVersionName(webView!!.context),
            action = "dyslexiasettings",
            state = "show"
        )
        webView?.evaluateJavascript(action) {
            runOnUiThread {
                Timber.d("actionDyslexically - %s", it)
            }
        }
    }

    fun clearSearchMarkers() {
        webView?.evaluateJavascript("WB.Search.clearMarkers();", null)
    }

    // The returned id is the current time in whole seconds, not the script's answer. For example,
    // 12_345_678 ms gives "12345", and two calls within the same second get the same id. onCreated
    // runs on the evaluateJavascript callback thread and is not posted.
    fun createBookmark(annotation: Annotation, onCreated: (annotationId: String) -> Unit) {
        webView?.evaluateJavascript(JavaScript.createBookmark(annotation)) {
            Timber.d("createBookmark - %s", it)
            val annotationId = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
            onCreated(annotationId)
        }
    }

    fun decreaseZoom() {
        // mutableZoom is only refreshed by a later onCurrentScaleChanged. The limit is checked on
        // the value before the step, so 35% with a factor of 1 - 10/35 lands on 25%.
        if (webView == null || mutableZoom.floatValue <= 30f) return  // 30% Minimum Zoom
        webView?.zoomBy(previousZoomScale)
    }

    fun disableZoom() {
        webView?.settings?.setSupportZoom(false)
    }

    fun enableZoom() {
        webView?.apply {
            // An initial scale of 0 hands the starting zoom back to the WebView default before
            // user zoom is enabled.
            setInitialScale(0)
            settings.setSupportZoom(true)
        }
    }

    // If decoding fails, the error is logged and onFinished receives null. The result is always
    // posted to the main thread.
    fun getBookmark(
        reference: String,
        onFinished: (annotation: Annotation?) -> Unit
    ) {
        webView?.evaluateJavascript(JavaScript.getBookmarkByReference(reference)) {
            Timber.d("getBookmark - %s", it)
            var bookmark: Annotation? = null

            try {
                bookmark = json.decodeFromString(Annotation.serializer(), it)
            } catch (t: Throwable) {
                Timber.tag("WebInterface").d(t, "Get bookmark error - %s", it)
            }

            runOnUiThread { onFinished(bookmark) }
        }
    }

    // The evaluation itself is posted to the main thread. When the answer is empty, JSON null or
    // an empty JSON string, onFinished is never called. When decoding fails, it gets an empty
    // list.
    fun getBookmarks(onFinished: (bookmarks: List<Annotation>) -> Unit) {
        webView?.apply {
            runOnUiThread {
                evaluateJavascript("WB.Content.getBookmarks();") {
                    Timber.d("Bookmarks result - %s", it)
                    // evaluateJavascript hands back JSON text, so an empty JS string arrives as
                    // the two characters "" and undefined arrives as null. This same three-way
                    // check appears throughout the file.
                    if (it.isEmpty() || it == "null" || it == "\"\"") return@evaluateJavascript

                    var bookmarks: List<Annotation>? = null

                    try {
                        bookmarks = json.decodeFromString(ListSerializer(Annotation.serializer()), it)
                    } catch (t: Throwable) {
                        Timber.tag("WebInterface").d(t, "Get bookmarks error - %s", it)
                    }

                    runOnUiThread { onFinished(bookmarks.orEmpty()) }
                }
            }
        }
    }

    fun getDefineItems(query: String) {
        // The trim removes leading and trailing characters at or below the space character,
        // meaning space and control characters. The script's answer is ignored because the
        // callback is null.
        webView?.evaluateJavascript(JavaScript.getDefineAction(query.trim { it <= ' ' }), null)
    }

    // Reading this property starts an asynchronous fetch and returns Unit at once. downloadedBytes
    // is set only later, when a non-empty answer comes back.
    val downloadSize: Unit
        get() {
            webView?.evaluateJavascript("WB.Content.downloadedSize;") {
                Timber.d("onDownloadSize result - %s", it)
                if (it == "null" || it.isEmpty() || it == "\"\"") return@evaluateJavascript

                downloadedBytes = it.toDouble()
            }
        }

    /**
     * Suspends until the script answers, which goes to onResult too. If webView is null, the
     * callback is never registered and the coroutine never resumes.
     */
    suspend fun getPronunciation(onResult: (Boolean) -> Unit): Boolean {
        // Answers "true" in any letter case count as true; any other text is false.
        return suspendCoroutine { continuation ->
            webView?.evaluateJavascript("WB.Define.playAudio()") { result ->
                continuation.resume(result.toBoolean().also(onResult))
            }
        }
    }

    fun getRelatedWords(query: String) {
        // Same trimming as getDefineItems, and no callback is registered.
        webView?.evaluateJavascript(JavaScript.getRelatedWordsAction(query.trim { it <= ' ' }), null)
    }

    fun getSearchItems(query: String) {
        webView?.apply {
            val script = JavaScript.getSearchAction(query.trim { it <= ' ' })
            evaluateJavascript(script, null)
        }
    }

    // The evaluation is posted to the main thread. onResult is skipped for empty or null answers
    // and when decoding fails; the failure is logged at error level.
    fun getSettings(onResult: (settings: DisplaySettings) -> Unit) {
        webView?.apply {
            runOnUiThread {
                evaluateJavascript("WB.Content.getSettings();") { result ->
                    Timber.d("Settings result - %s", result)

                    if (result.isEmpty() || result == "null" || result == "\"\"") return@evaluateJavascript
                    try {
                        val displaySettings = json.decodeFromString(DisplaySettings.serializer(), result)
                        runOnUiThread { onResult(displaySettings) }
                    } catch (e: Throwable) {
                        Timber.tag("getSettings").e(e)
                    }
                }
            }
        }
    }

    // Can be called from any coroutine, because the evaluation is posted to the main thread while
    // the caller suspends. A missing webView, an empty or null answer, or invalid JSON each return
    // an empty JSONObject.
    suspend fun getTags(): JSONObject {
        val webView = webView ?: return JSONObject()
        val result = suspendCoroutine { continuation ->
            runOnUiThread {
                webView.evaluateJavascript("WB.Content.getTags();") { continuation.resume(it) }
            }
        }
        Timber.d("Tags result - %s", result)
        return if (result.isEmpty() || result == "null" || result == "\"\"")
            JSONObject()
        else {
            try {
                JSONObject(result)
            } catch (exception: JSONException) {
                Timber.e(exception)
                JSONObject()
            }
        }
    }

    // An empty or null answer gives onResult an empty list without touching processedTocItems. A
    // decode failure still clears it and passes an empty list.
    fun getToc(onResult: (tocItems: List<DtoContentsMenuItem>) -> Unit) {
        webView?.evaluateJavascript(
            GET_TOC_SCRIPT,
        ) {
            if (it.isEmpty() || it == "null" || it == "\"\"") {
                runOnUiThread { onResult(emptyList()) }
                return@evaluateJavascript
            }

            Timber.tag("WebInterface").d("onTOC result - %s", it)

            var tocItems = emptyList<DtoContentsMenuItem>()

            try {
                tocItems = json.decodeFromString(ListSerializer(DtoContentsMenuItem.serializer()), it)
            } catch (t: Throwable) {
                Timber.tag("WebInterface").d(t, "Get TOC error - %s", it)
            }

            processedTocItems.clear()
            processedTocItems.addAll(tocItems)

            // onResult receives processedTocItems itself, not a copy, so its contents change when
            // getToc runs again or refreshContent clears it.
            runOnUiThread { onResult(processedTocItems) }
        }
    }

    fun getTranslation(
        query: String,
        language: String
    ) {
        // The same script is built twice, once to log it and once to run it. No callback is
        // registered, so any answer from the script is not read here.
        Timber.d(JavaScript.getTranslateAction(query, language))
        webView?.evaluateJavascript(JavaScript.getTranslateAction(query, language), null)
    }

    fun getTranslationLanguages() {
        // The promise resolves after evaluation returns, so the list comes back through
        // onTranslateLanguagesResult rather than the evaluateJavascript callback.
        val action =
            "WB.Content.getTranslatedLanguages().then(function (response){ AndroidInterface.onTranslateLanguagesResult(JSON.stringify(response)); });"

        webView?.evaluateJavascript(action, null)
    }

    fun hasAudio(resultListener: (hasAudio: Boolean) -> Unit) {
        // Only "true", in any letter case, counts as true. The listener runs on the callback
        // thread and is not posted to the main thread.
        webView?.evaluateJavascript("WB.Content.hasAudio;") { resultListener(it.toBoolean()) }
    }

    // The evaluation is posted to the main thread, and onFinished receives false for any answer
    // other than true.
    fun hasPublisherStyles(onFinished: (hasStyles: Boolean) -> Unit) {
        webView?.apply {
            runOnUiThread {
                evaluateJavascript("WB.Content.hasPublisherStyles") {
                    Timber.tag("WebInterface").d("hasPublisherStyles - %s", it)

                    onFinished(it.toBoolean())
                }
            }
        }
    }

    fun increaseZoom() {
        // The 298 cap is checked before the step. At 290% the factor is 1 + 10/290, which is about
        // 1.034, so the zoom lands on 300%.
        if (webView == null || mutableZoom.floatValue >= 298f) return  // 298% Maximum Zoom
        webView?.zoomBy(nextZoomScale)
    }

    fun initialize(webView: WebView) {
        this.webView = webView
        // Registers this object under AndroidInterface, the name used by the scripts in this file.
        // Methods marked @JavascriptInterface are then called from the WebView's bridge thread.
        webView.addJavascriptInterface(this, "AndroidInterface")
    }

    // After the page turns, the steps run in this order: the immersive state is refreshed,
    // listeners hear onPageChanged, and then the script reports fresh state through
    // onCurrentStateInfo.
    fun navigateToNextPage() {
        if (webView == null || currentStateInfo == null) return

        webView?.evaluateJavascript(JavaScript.getPageNavigateToNextAction()) {
            refreshImmersiveReaderState()

            listeners.notifyAll {
                onPageChanged()
            }

            refreshCurrentState(null)
        }
    }

    // Unlike the other navigation calls, this one also looks up the chapter for the target page
    // and blocks the callback thread while emitNewPage runs.
    fun navigateToPage(page: Int) {
        if (webView == null || currentStateInfo == null) return

        webView?.evaluateJavascript(
            JavaScript.getPageNavigateToAction(pageNumber = page.toString()),
        ) {
            refreshCurrentChapter(page)
            refreshImmersiveReaderState()

            runBlocking {
                emitNewPage(page)
            }

            listeners.notifyAll {
                onPageChanged()
            }

            refreshCurrentState(null)
        }
    }

    fun navigateToPreviousPage() {
        if (webView == null || currentStateInfo == null) return

        webView?.evaluateJavascript(
            JavaScript.getPageNavigateToPreviousAction(),
        ) {
            refreshImmersiveReaderState()
            listeners.notifyAll {
                onPageChanged()
            }

            refreshCurrentState(null)
        }
    }

    // The first call fixes the baseline. For example, if minZoom is captured as 2.0 and newScale
    // is 2.5, the zoom is 125%, which gives factors of 1.08 and 0.92.
    fun onCurrentScaleChanged(oldScale: Float, newScale: Float) {
        if (minZoom == -1f) {
            minZoom = oldScale
        }

        mutableZoom.floatValue = (newScale / minZoom) * 100
        calculateZoomScales(mutableZoom.floatValue)
    }

    // Called by the refreshCurrentState script on the bridge thread. Besides the usual empty
    // forms, it drops the joined "undefined|undefined" and "null|null" strings.
    @JavascriptInterface
    fun onCurrentStateInfo(
        state: String,
    ) {
        Timber.d("onCurrentStateInfo - %s", state)
        if (state == "null") return
        if (state.isEmpty()) return
        if (state == "\"\"" || state == "undefined|undefined" || state == "null|null") return

        try {
            val info = json.decodeFromString(CurrentStateInfo.serializer(), state)
            // A state with zero pages is ignored, which leaves the earlier currentStateInfo and
            // the zoom decision untouched.
            if (info.totalPages == 0) return
            currentStateInfo = info

            refreshCurrentChapter(info.currentPage)

            // Each listener gets both callbacks together, on the main thread, in this order.
            runOnUiThread {
                listeners.forEach { listener ->
                    listener.onCurrentStateInfo(info)
                    listener.onImmersiveReaderStatusUpdate(info.isImmersiveReaderEnabled)
                }
            }

            /*Check if book enable pre-paginated and if yes active some zoom functions*/
            if (info.isPrePaginated && !isZoomSettingsSet) {
                isZoomSettingsSet = true
                runOnUiThread { enableZoom() }
            } else if (!isZoomSettingsSet) {
                isZoomSettingsSet = true
                runOnUiThread { disableZoom() }
            }
        } catch (e: Throwable) {
            // Decode errors and any other exception are logged, and no state changes.
            Timber.tag("onCurrentStateInfo").e(e)
        }
    }

    /*
    Get all the information of the word defined
    * */
    @JavascriptInterface
    fun onDefineResults(results: String) {
        // An answer that cannot be decoded is logged and nothing is emitted.
        Timber.tag("onDefineResults").d(results)

        try {
            val parsedDefineResults = json.decodeFromString(DefineResult.serializer(), results)
            runBlocking {
                _webInterfaceFlow.emit(WebInterfaceEvent.OnDefineResult(parsedDefineResults))
            }
        } catch (t: Throwable) {
            Timber.tag("onDefineResults").e(t)
        }
    }

    // The empty-answer checks sit inside the try block, so they return before any fetch or decode.
    @JavascriptInterface
    fun onDownloadStatus(data: String) {
        Timber.d("onDownloadStatus - %s", data)

        try {
            if (data == "null") return
            if (data.isEmpty()) return
            if (data == "\"\"") return

            // The fetch is posted and runs asynchronously, so the event below is decoded and
            // delivered without waiting for it.
            if (downloadedBytes == 0.0) runOnUiThread { downloadSize }

            val event = json.decodeFromString(DownloadStatusEvent.serializer(), data)

            runOnUiThread {
                listeners.notifyAll {
                    onBookDownloadStatus(event)
                }
            }
        } catch (throwable: Throwable) {
            Timber.tag("onDownloadStatus").d(throwable, "data: $data")
        }
    }

    // The data argument is only logged, and listeners get a call with no arguments.
    @JavascriptInterface
    fun onInitializationEvent(data: String?) {
        Timber.d("onInitializationEvent - %s", data)

        runOnUiThread {
            listeners.notifyAll {
                onInitializationEvent()
            }
        }
    }

    /*
    Get a list of related words to the selected word
    * */
    @JavascriptInterface
    fun onRelatedWordsResults(results: String) {
        Timber.d("onRelatedWordsResults $results")
        try {
            val parsedRelatedWordResults =
                json.decodeFromString(ListSerializer(RelatedWord.serializer()), results)
            val result = RelatedWordsResult(parsedRelatedWordResults)
            runBlocking {
                _webInterfaceFlow.emit(WebInterfaceEvent.OnRelatedWordsResults(result))
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    // Unlike the other result handlers, a decode failure here still emits, carrying an empty list.
    @JavascriptInterface
    fun onSearchResults(results: String) {
        Timber.tag("onSearchResults").d(results)
        var searchResults = listOf<SearchResult>()
        try {
            searchResults = json.decodeFromString(ListSerializer(SearchResult.serializer()), results)
        } catch (t: Throwable) {
            Timber.tag("onSearchResults").e(t)
        }

        runBlocking {
            _webInterfaceFlow.emit(WebInterfaceEvent.OnSearchResults(searchResults))
        }
    }

    // Blocks the bridge thread until subscribers have taken the event.
    @JavascriptInterface
    fun onTouch() {
        runBlocking {
            _webInterfaceFlow.emit(WebInterfaceEvent.OnTouch)
        }
    }

    // Receives the stringified list from the getTranslationLanguages promise. A decode failure is
    // logged and nothing is emitted.
    @JavascriptInterface
    fun onTranslateLanguagesResult(results: String) {
        Timber.d("onTranslateLanguagesResult $results")
        try {
            val parsed = json.decodeFromString(ListSerializer(TranslateLanguage.serializer()), results)
            val result = TranslateLanguagesResult(parsed)
            runBlocking {
                _webInterfaceFlow.emit(WebInterfaceEvent.OnTranslateLanguagesResult(result))
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    @JavascriptInterface
    fun onTranslatedWordResult(result: String) {
        Timber.tag("onTranslatedWordResult").d(result)

        try {
            val translatedWord = json.decodeFromString(TranslatedWord.serializer(), result)
            runBlocking {
                _webInterfaceFlow.emit(WebInterfaceEvent.OnTranslatedWordResult(translatedWord))
            }
        } catch (t: Throwable) {
            Timber.tag("onTranslatedWord").e(t)
        }
    }

    /*
    Updates the Screen Reader menu
    * */
    fun refreshContent(onFinished: () -> Unit = {}) {
        webView?.apply {
            processedTocItems.clear()
            evaluateJavascript(JavaScript.getRefreshMenuScript()) {
                runBlocking {
                    notifyContentsRefreshed(onFinished)
                }
            }
        }
    }

    // The evaluation is posted to the main thread. The script gathers page, book and layout fields
    // and passes them as JSON to onCurrentStateInfo, which is how currentStateInfo gets updated.
    fun refreshCurrentState(onFinishedAction: Runnable?) {
        webView?.apply {
            runOnUiThread {
                evaluateJavascript(
                    "function getCurrentStateInfo() {\n    const stateInfo = {\n        currentPage: WB.Content.currentPageNo,\n        bookTitle: WB.ReaderInfo.book.title,\n        totalPages: WB.Content.totalPages,\n        isImmersiveReaderEnabled: WB.ReaderInfo.book.immersiveReader,\n        formartId: WB.ReaderInfo.book.formatId,\n        language: WB.ReaderInfo.book.language,\n        productId: WB.ReaderInfo.book.productId,\n        isPrePaginated: WB.ReaderInfo.prePaginated,\n        isPreview: WB.ReaderInfo.preview,\n        contextMenuLinks: WB.ReaderInfo.book.links\n    };\n    AndroidInterface.onCurrentStateInfo(JSON.stringify(stateInfo));\n}\ngetCurrentStateInfo();"
                ) {
                    onFinishedAction?.run()
                }
            }
        }
    }

    // Handles the answer in three ways. An empty JS string with a known table of contents reports
    // the last entry's title. JSON null or an empty answer reports nothing. Anything else is
    // reported with its quotes removed, so "\"Chapter 3\"" becomes Chapter 3.
    private fun refreshCurrentChapter(page: Int) {
        webView?.apply {
            runOnUiThread {
                evaluateJavascript(JavaScript.getChapterByPageScript(page)) { currentChapter ->
                    Timber.d("Current Chapter result (page $page) - %s", currentChapter)
                    // An empty chapter means the page is past the last table of contents entry
                    if (currentChapter == "\"\"" && processedTocItems.isNotEmpty()) {
                        val item = processedTocItems[processedTocItems.size - 1]
                        runOnUiThread {
                            listeners.forEach { listener ->
                                listener.onCurrentChapterUpdate(item.title)
                            }
                        }
                        return@evaluateJavascript
                    }
                    if (currentChapter.isEmpty()) return@evaluateJavascript
                    if (currentChapter != "null" && currentChapter != "\"\"") {
                        runOnUiThread {
                            listeners.forEach { listener ->
                                listener.onCurrentChapterUpdate(currentChapter.replace("\"", ""))
                            }
                        }
                    }
                }
            }
        }
    }

    // runCatching swallows any exception from decoding the answer or emitting it. The labelled
    // return leaves the whole callback, not only runCatching.
    fun refreshImmersiveReaderState() {
        runOnUiThread {
            webView?.apply {
                evaluateJavascript("WB.ReaderInfo.book.immersiveReader;") {
                    runCatching {
                        if (it == "null" || it.isEmpty() || it == "\"\"") return@evaluateJavascript
                        Timber.d("ImmersiveReaderState - %s", it)

                        val status = it.toBoolean()
                        runBlocking {
                            emitImmersiveReaderState(status)
                        }
                    }
                }
            }
        }
    }

    // A null reference means no script runs and onFinished is never called.
    fun removeBookmark(annotation: Annotation, onFinished: () -> Unit) {
        Timber.d("Removing Reference - %s", annotation.reference)
        webView?.apply {
            annotation.reference?.let {
                evaluateJavascript(JavaScript.createRemoveBookmarkScript(it)) {
                    onFinished()
                }
            }
        }
    }

    // onDone runs on the callback thread and is not posted.
    fun resetDefaultStyle(onDone: () -> Unit = {}) {
        webView?.evaluateJavascript(JavaScript.getResetStyleAction()) {
            Timber.d("Reset default style - %s", it)
            onDone()
        }
    }

    // setAlignment and the font size, font type, letter, line and word spacing setters run
    // refreshCurrentState after the change, so listeners get the new state. setColumns,
    // setNightMode, setTextBrightness and setThemeColor do not.
    fun setAlignment(alignment: String, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeAlignmentScript(alignment)) {
                Timber.tag("WebInterface").d("setAlignment - %s", it)
                refreshCurrentState(null)
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setAudioSpeed(speed: Float) {
        webView?.evaluateJavascript(JavaScript.setAudioSpeed(speed), null)
    }

    // Uses the column view's id as the same columns value that setColumns passes. Unlike
    // setColumns, onDone is called directly on the callback thread.
    fun setColumnView(newColumn: ColumnView, onDone: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeColumnsScript(newColumn.id)) {
                Timber.d("Set column view - %s", it)
                onDone()
            }
        }
    }

    fun setColumns(columns: String, onFinished: () -> Unit) {
        webView?.evaluateJavascript(JavaScript.createChangeColumnsScript(columns)) {
            runOnUiThread { onFinished() }
        }
    }

    fun setFontSize(fontSize: Int, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeFontSizeScript(fontSize)) {
                Timber.tag("WebInterface").d("setFontSize - %s", it)
                refreshCurrentState(null)
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setFontType(fontType: String, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeFontTypeScript(fontType)) {
                Timber.tag("WebInterface").d("setFontType - %s", it)
                refreshCurrentState(null)
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setLetterSpacing(letterSpacing: Int, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeLetterSpacingScript(letterSpacing)) {
                Timber.tag("WebInterface").d("setLetterSpacing - %s", it)
                refreshCurrentState(null)
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setLineSpacing(lineSpacing: Float, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeLineSpacingScript(lineSpacing)) {
                Timber.tag("WebInterface").d("setLineSpacing - %s", it)
                refreshCurrentState(null)
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setNightMode(isNightMode: Boolean, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeNightModeScript(isNightMode)) {
                runOnUiThread { onFinished() }
            }
        }
    }

    // Needs at least two elements with this class and picks the first one with a non-zero size. It
    // reports that element's left and top with the scroll offsets added, its width and height, and
    // the viewport size to Android.onBookmarkElementCoordinates. If no element qualifies, it logs
    // to the console and returns null.
    fun setOnAddBookmarkListener() {
        webView?.evaluateJavascript(
            "javascript:(() => {const elements=document.getElementsByClassName('icon-bookmark-corner');\nif(!elements || elements.length < 2) return console.error(\"Insufficient elements found.\"),null;\nlet bookmarkElement;\nfor(let i = 0; i < elements.length; i++) {\n  const e = elements[i];\n  const rect = e.getBoundingClientRect();\n  if(rect.width !== 0 && rect.height !== 0) {\n    bookmarkElement = e;\n    break;\n  }\n}\nif(!bookmarkElement) return console.error(\"No element with non-zero width and height found.\"),null;\nconst t = bookmarkElement.getBoundingClientRect();\nAndroid.onBookmarkElementCoordinates(t.left + window.scrollX, t.top + window.scrollY, t.width, t.height, window.innerWidth, window.innerHeight);})()\n",
            null
        )
    }

    // The completion callbacks are empty, so callers cannot tell when the change has been applied.
    fun setScrollDirection(scrollDirection: ScrollDirection) {
        when (scrollDirection) {
            ScrollDirection.HORIZONTAL -> setHorizontalScrollDirection {}
            ScrollDirection.VERTICAL -> setVerticalScrollDirection {}
        }
    }

    private fun setHorizontalScrollDirection(onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createHorizontalScrollDirectionScript()) {
                runOnUiThread { onFinished() }
            }
        }
    }

    private fun setVerticalScrollDirection(onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createVerticalScrollDirectionScript()) {
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setTextBrightness(textBrightness: Int, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeTextBrightnessScript(textBrightness)) {
                Timber.tag("WebInterface").d("setTextBrightness - %s", it)
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setThemeColor(theme: String, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeThemeColorScript(theme)) {
                runOnUiThread { onFinished() }
            }
        }
    }

    fun setWordSpacing(wordSpacing: Int, onFinished: () -> Unit) {
        webView?.apply {
            evaluateJavascript(JavaScript.createChangeWordSpacingScript(wordSpacing)) {
                Timber.tag("WebInterface").d("setWordSpacing - %s", it)
                refreshCurrentState(null)
                runOnUiThread { onFinished() }
            }
        }
    }

    // resultListener gets true only for a "true" answer, in any letter case, and it is called on
    // the callback thread.
    fun togglePlayPause(shouldPlay: Boolean, resultListener: (isPlaying: Boolean) -> Unit) {
        webView?.evaluateJavascript(JavaScript.toggleAudioPlayPause(shouldPlay)) {
            resultListener(it.toBoolean())
        }
    }

    // The script's answer is only logged.
    fun updateBookmark(annotation: Annotation) {
        webView?.evaluateJavascript(JavaScript.updateBookmark(annotation)) {
            Timber.d("updateBookmark - ($annotation) %s", it)
        }
    }

    // Unlike navigateToPage(page), this skips the chapter lookup, the page event and the
    // onPageChanged listeners.
    fun navigateToPage(url: String) {
        if (webView == null || currentStateInfo == null) return

        webView?.evaluateJavascript(JavaScript.getPageNavigateWithUrlAction(url)) {
            refreshImmersiveReaderState()
            refreshCurrentState(null)
        }
    }

    // Builds an annotation with an empty reference and the last highlight colour, then hands it to
    // the other createBookmark overload, so the id is again the current second.
    fun createBookmark(content: String, onCreated: (String) -> Unit) {

        createBookmark(
            Annotation(
                reference = "",
                color = lastHighlightColor.name.lowercase(),
                content = content
            ),
            onCreated
        )

    }

}
