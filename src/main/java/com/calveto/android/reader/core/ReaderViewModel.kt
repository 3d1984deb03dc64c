/*
 * Backs a WebView-based book reader: it reads the reader URL and library id from saved navigation
 * state, derives the product, format and preview flag from that URL, and exposes the reader's UI
 * state as flows. On initReader it resolves a patron token, loads reader info from local storage
 * and from the remote repository, keeps the newer copy, and emits a JavaScript init string through
 * javascriptAction for the WebView host to run. WebView callbacks flow back in: onPageFinished
 * stores the reading location, updateCurrentStateInfo drives the page counter that is saved
 * offline, and onReceivedError raises a no-internet event. initReader stores the patron token that
 * the partonToken getter later reads, so returnLoan and the JavaScript init depend on it running
 * first.
 */
package com.calveto.android.reader.core

import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.datastore.DatastoreSettings
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.domain.ReturnLoanState
import com.calveto.android.domain.mapper.toDtoReaderInfo
import com.calveto.android.domain.mapper.toEntityReaderInfo
import com.calveto.android.ext.Analytics
import com.calveto.android.ext.Events
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.ext.toMillis
import com.calveto.android.ext.utcNow
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase
import com.calveto.android.model.repository.ReaderRepo
import com.calveto.android.reader.EPFApplicationModel
import com.calveto.android.reader.util.app.AppVersion
import com.calveto.android.reader.wheelers.data.model.webinterface.Annotation
import com.calveto.android.reader.wheelers.data.model.webinterface.ContentsItem
import com.calveto.android.reader.wheelers.data.model.webinterface.CurrentStateInfo
import com.calveto.android.reader.wheelers.data.model.webinterface.DisplaySettings
import com.calveto.android.reader.wheelers.data.model.webinterface.DtoContentsMenuItem
import com.calveto.android.reader.wheelers.data.model.webinterface.JavaScript
import com.calveto.android.reader.wheelers.data.model.webinterface.TapEvent
import com.calveto.android.reader.wheelers.data.model.webinterface.activeChapter
import com.calveto.android.reader.wheelers.immersivereader.BookInfo
import com.calveto.android.reader.wheelers.ui.reader.components.ReaderPlayerStatus
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor
import com.calveto.android.reader.wheelers.util.StringUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import timber.log.Timber

@HiltViewModel
class ReaderViewModel @Inject constructor(

    state: SavedStateHandle,
    private val appVersion: AppVersion,
    private val datastoreSettings: DatastoreSettings,
    private val epfApplicationModel: EPFApplicationModel,
    private val readerInfoUpdateUseCase: ReaderInfoUpdateUseCase,
    private val offlineRepo: OfflineRepo,
    private val repo: ReaderRepo,
) : ViewModel() {

    private val _irBookInfo = MutableStateFlow<BookInfo?>(null)
    val irBookInfo = _irBookInfo.asStateFlow()

    private val _returnLoanState = MutableStateFlow<ReturnLoanState?>(null)
    val returnLoanState = _returnLoanState.asStateFlow()

    private val _hasPublisherStyles = MutableStateFlow(false)
    val hasPublisherStyles = _hasPublisherStyles.asStateFlow()

    private val _annotations = MutableStateFlow<List<Annotation>>(emptyList())
    val annotations = _annotations.asStateFlow()

    private val _tableOfContents = MutableStateFlow<List<ContentsItem>>(emptyList())
    val tableOfContents = _tableOfContents.asStateFlow()

    private val _currentBrightness = MutableStateFlow(30)
    val currentBrightness = _currentBrightness.asStateFlow()

    private val _currentChapter = MutableStateFlow("")
    val currentChapter = _currentChapter.asStateFlow()

    private val _uiEvent = MutableSharedFlow<ReaderUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    private val _currentStateInfo = MutableStateFlow<CurrentStateInfo?>(null)
    val currentStateInfo = _currentStateInfo.asStateFlow()

    private val _readerSettings = MutableStateFlow(DisplaySettings())
    val readerSettings = _readerSettings.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoadingState = _isLoading.asStateFlow()

    private val _readerState = MutableStateFlow(ReaderPlayerState())
    val readerState = _readerState.asStateFlow()

    val isOrientationLocked = datastoreSettings.secondOptionFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = false,
    )

    /**
     * Holds the reader info that initReader chose, or null until then; it may also stay null when
     * neither a local nor an online copy exists.
     */
    private val _readerInfo = MutableStateFlow<DtoReaderInfo?>(null)

    private val _lastSavedLocation = MutableStateFlow<LastSavedLocation?>(null)
    val lastSavedLocation = _lastSavedLocation.asStateFlow()

    /**
     * Missing arguments fall back to an empty URL and library id -1, and an empty URL makes the
     * screen a preview.
     */
    private val url: String = state["webview_url"] ?: ""
    private val libraryId: Int = state["library_id"] ?: -1
    val isPreview: Boolean = url.isBlank() || UrlInterceptor.isPreviewUrl(url)
    val productId: Int = StringUtil.getProductId(url)
    val formatId: Int = StringUtil.getFormatId(url)

    /**
     * Captured when the view model is built, so readerActiveTime counts from screen creation
     * rather than from the reader finishing loading.
     */
    private val readerStartTime = Clock.System.now()

    private val _javascriptAction = MutableSharedFlow<String>()
    val javascriptAction = _javascriptAction.asSharedFlow()

    /**
     * Started eagerly so the init block can collect it at once. A null state info maps to page 0,
     * which saveCurrentPage ignores.
     */
    val currentPage = _currentStateInfo
        .map { it?.currentPage ?: 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    init {
        observePageUpdates()
    }

    private fun observePageUpdates() {
        viewModelScope.launch {
            // collectLatest cancels a save still in progress when a newer page arrives, so rapid
            // paging persists only the most recent page.
            currentPage.collectLatest { page ->

                saveCurrentPage(page)
            }
        }
    }

    /**
     * In preview the online info is returned as is and nothing is stored. Otherwise the stored
     * result from the use case is mapped back and returned; if the update fails, the no-internet
     * finish event is emitted and null is returned.
     */
    private suspend fun updateLocalReaderInfoIfNotPreview(onlineReaderInfo: DtoReaderInfo): DtoReaderInfo? {
        if (isPreview) return onlineReaderInfo

        val updateResult = readerInfoUpdateUseCase(onlineReaderInfo.toEntityReaderInfo())
        updateResult.exceptionOrNull()?.let { e ->
            Timber.tag(TAG).e(e, "ReaderInfoUpdateUseCase failed")
            _uiEvent.emit(ReaderUiEvent.ShowNoInternetDialogFinish)
        }
        return updateResult.getOrNull()?.toDtoReaderInfo()
    }

    private suspend fun compareReaderInfo(
        localReaderInfo: DtoReaderInfo,
        onlineReaderInfo: DtoReaderInfo,
    ): DtoReaderInfo {

        // A missing location or modification time counts as 0, so an online copy with any
        // timestamp beats a local copy without one. Ties go to the local copy: with local 1000 and
        // online 1000, local is selected.
        val localModificationTime = localReaderInfo.book.currentLocation?.modifiedOn?.toMillis() ?: 0L
        val onlineModificationTime = onlineReaderInfo.book.currentLocation?.modifiedOn?.toMillis() ?: 0L

        // The newer online copy is stored locally, but the online info itself is used
        val selectedInfo = localReaderInfo.takeIf {
            localModificationTime >= onlineModificationTime
        } ?: run {
            updateLocalReaderInfoIfNotPreview(onlineReaderInfo)
            onlineReaderInfo
        }

        // Uses the same comparison as the selection above, so the logged and reported source
        // always matches the info actually returned.
        val selectedSource =
            if (localModificationTime >= onlineModificationTime) "localReaderInfo" else "onlineReaderInfo"

        val logger = Timber.tag(TAG)
        logger.d("localModifiedOn: ${localReaderInfo.book.currentLocation?.modifiedOn}")
        logger.d("onlineModifiedOn: ${onlineReaderInfo.book.currentLocation?.modifiedOn}")
        logger.d("selected: $selectedSource")

        Analytics.logEvent(
            Events.ComparedReaderInfo(
                productId = productId.toString(),
                localLocation = localReaderInfo.book.currentLocation?.modifiedOn,
                onlineLocation = onlineReaderInfo.book.currentLocation?.modifiedOn,
                selected = selectedSource,
            ),
        )

        return selectedInfo
    }

    /**
     * emit on the shared flow suspends and has no replay, so non-suspending callers launch it
     * here; an event sent while no one collects is dropped.
     */
    private fun emitUiEvent(event: ReaderUiEvent) {
        viewModelScope.launch {
            _uiEvent.emit(event)
        }
    }

    /**
     * Depth-first flattening: each item is added before its children, with its nesting depth. For
     * A with children B and C, and B with child D, the result is A(0), B(1), D(2), C(1).
     */
    private fun flattenContentsMenuItems(
        items: List<DtoContentsMenuItem>,
        depth: Int = 0,
    ): List<ContentsItem> =
        buildList {
            for (item in items) {
                add(
                    ContentsItem(
                        item.title,
                        item.url,
                        item.isLocked,
                        item.isRead,
                        item.isCurrent,
                        depth,
                    ),
                )

                addAll(
                    flattenContentsMenuItems(item.children, depth + 1),
                )
            }
        }

    /**
     * A null reader info is logged but still passed to the JavaScript builder, so the WebView
     * receives an init action in every case.
     */
    private suspend fun readerInitAction(readerInfo: DtoReaderInfo?) {
        Analytics.logEvent(Events.ReadersInitAction("$readerInfo"))

        if (readerInfo == null) Timber.tag(TAG).e("ReaderInfo is null in readerInitAction")

        // partonToken reads the token that initReader saved just before this call.
        val readerInitAction = JavaScript.getReaderInitAction(appVersion.versionName, partonToken, readerInfo)
        _javascriptAction.emit(readerInitAction)
    }

    private suspend fun saveNewBookLocation(savedLocation: LastSavedLocation) {
        Timber.tag(TAG).d("savedNewBookLocation: $savedLocation")

        // The flow is updated before the offline save runs, so observers see the new location even
        // while the write is still suspended.
        _lastSavedLocation.value = savedLocation
        offlineRepo.saveBookLocation(
            productId = productId,
            url = url,
            section = savedLocation.section,
            position = savedLocation.position.orEmpty(),
            readPercentage = 0.0,
            modifiedOn = savedLocation.lastUpdateTime,
        )
    }

    private suspend fun saveCurrentPage(currentPage: Int) {
        // Page 0 is the value used when there is no state info yet, and previews are never
        // persisted.
        if (currentPage != 0 && !isPreview) {
            Timber.tag(TAG).d("savedCurrentPage: $currentPage")
            offlineRepo.saveCurrentPage(productId, currentPage)
        }
    }

    private suspend fun getReaderInfoResult(patronToken: String): ReaderInfoResult {

        Analytics.logEvent(Events.PreparingReaderInfo(productId.toString(), patronToken))

        val localReaderInfo = offlineRepo.getReaderInfoDto(productId)
        // Both sources are read before either is checked; the local copy is used alone when the
        // online call yields no value.
        val readerInfoApiResult = repo.getReaderInfo(patronToken, productId, formatId, isPreview)
        val onlineReaderInfo = when (readerInfoApiResult) {
            is ResultWrapper.Success -> readerInfoApiResult.value
            else -> {
                // A result that is neither success nor an error with an API error gets an error
                // built by WheelersError.fromMessage, and that error's httpCode then decides
                // between the fallback and a failed result.
                val apiError = (readerInfoApiResult as? ResultWrapper.Error)?.apiError
                    ?: WheelersError.fromMessage("")
                // 499 falls back to the local reader info
                when (apiError.httpCode) {
                    499 -> null
                    else -> return ReaderInfoResult.Error(apiError.httpCode)
                }
            }
        }
        // No online info means the local copy (possibly null) is used. No local copy means the
        // online info is stored and the stored result is used. With both present, the newer one
        // wins.
        val finalReaderInfo = when {
            onlineReaderInfo == null -> localReaderInfo
            localReaderInfo == null -> updateLocalReaderInfoIfNotPreview(onlineReaderInfo)
            else -> compareReaderInfo(localReaderInfo, onlineReaderInfo)
        }
        _readerInfo.value = finalReaderInfo
        // Success can carry null when both lookups came back empty or the local update failed.
        return ReaderInfoResult.Success(finalReaderInfo)
    }

    val readerActiveTime: Long
        get() = (Clock.System.now() - readerStartTime).inWholeSeconds.coerceAtLeast(1)

    private val partonToken: String
        get() = epfApplicationModel.getPartonToken(libraryId)

    val isPdf: Boolean
        get() = formatId == 2

    /**
     * Rendezvous channel: each send suspends until webViewTouchListener's collector takes it, and
     * each event reaches only one collector.
     */
    internal val javascriptTouchEvents = Channel<Unit>()

    /**
     * These two hold the most recent tap classification and are only read when a debounced
     * JavaScript touch arrives.
     */
    internal val nativeTouchEvents = MutableStateFlow<TapEvent?>(null)
    internal val highlightTouchEvents = MutableStateFlow<TapEvent?>(null)

    val textSettingsEvents =
        MutableSharedFlow<TextSettingsEvent>()

    fun returnLoan(ipAddress: String) {
        viewModelScope.launch {
            // Loading is set first, then replaced by Success or Failure once the repository call
            // returns.
            _returnLoanState.value = ReturnLoanState.Loading

            val result = repo.returnLoan(
                patronToken = partonToken,
                productId = productId.toString(),
                formatId = formatId.toString(),
                ipAddress = ipAddress,
            )

            when (result) {
                is ResultWrapper.Success -> {
                    val book = result.value
                    // The title comes from the locally stored loan; when no loan is found the
                    // title is empty.
                    val loanBook = offlineRepo.getLoanBook(book.productId)

                    Timber.tag(TAG).d("returnBook: $loanBook")

                    _returnLoanState.value = ReturnLoanState.Success(
                        bookTitle = loanBook?.name ?: "",
                        productId = book.productId.toLong(),
                        formatId = book.formatId,
                    )
                }

                else -> {
                    _returnLoanState.value = ReturnLoanState.Failure
                }
            }
        }
    }

    /**
     * Bursts of touches from JavaScript collapse into one event after 150 ms with no new touch. A
     * pending highlight TAP wins over the native tap state, which may be null.
     */
    @OptIn(FlowPreview::class)
    val webViewTouchListener =
        javascriptTouchEvents.receiveAsFlow()
            .debounce(150)
            .map {
                when(highlightTouchEvents.value) {
                    TapEvent.TAP -> TapEvent.TAP
                    else -> nativeTouchEvents.value
                }
            }

    fun onSettingsEvent(event: TextSettingsEvent) {
        viewModelScope.launch {
            Timber.tag(TAG).d("onSettingsEvent: $event")
            textSettingsEvents.emit(event)
        }
    }

    /**
     * Takes the location from the fragment after "#!/". For ".../#!/part-3/position-12" the
     * section is "3" and the position is "12". A URL without that marker throws on index 1,
     * becomes an empty string and is ignored.
     */
    fun onPageFinished(url: String) {
        viewModelScope.launch {
            val encodedLocation = runCatching {
                url
                    .split("#!/")[1]
                    .let { URLDecoder.decode(it, StandardCharsets.UTF_8.name()) }
            }.getOrDefault("")

            if (encodedLocation.isBlank()) return@launch

            // Leading '#', '!' and '/' are stripped again in case the decoded fragment still
            // begins with them.
            val section = encodedLocation
                .replace(Regex("^[#!/]+"), "")
                .split("/")[0]
                .replace("part-", "")

            // The position is optional: for "part-3" alone it is null.
            val position = encodedLocation
                .replace(Regex("^[#!/]+"), "")
                .split("/")
                .getOrNull(1)
                ?.replace("position-", "")

            // A blank section, for example a fragment that starts with "/", is not saved.
            if (section.isNotBlank()) {

                LastSavedLocation(
                    url = encodedLocation.replace(Regex("^[#!/]+"), ""),
                    section = section,
                    position = position,
                    lastUpdateTime = LocalDateTime.utcNow(),
                ).let { saveNewBookLocation(it) }
            }
        }
    }

    fun onReceivedError(
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // Only timeout and host lookup failures count as having no connection; every other WebView
        // error is ignored here.
        val isNoInternetCode = when (errorCode) {
            ERROR_TIMEOUT,
            ERROR_HOST_LOOKUP,
            -> true
            else -> false
        }

        if (isNoInternetCode) {
            Timber.tag(TAG).w("onReceivedError: $errorCode, $description, $failingUrl")
            emitUiEvent(ReaderUiEvent.ShowNoInternetDialogFinish)
        }
    }

    fun hideLoading() {
        _isLoading.value = false
    }

    /**
     * The patron token comes from the library of the stored loan when there is one, otherwise from
     * the library in the navigation arguments, then from the current patron token, and finally an
     * empty string.
     */
    fun initReader() {

        viewModelScope.launch {
            val productId = productId
            val libraryId = libraryId
            val book = offlineRepo.getLoanBook(productId)
            val library = offlineRepo.getLibrary(book?.libraryId ?: libraryId)

            val libraryPatronToken = library?.patronToken
            val currentPatronToken = offlineRepo.getCurrentPatronToken()
            val patronToken = libraryPatronToken
                ?: currentPatronToken
                ?: ""

            Analytics.logEvent(Events.ReaderOpened(productId.toString(), patronToken))

            // Saved under the navigation library id before reader info is fetched, because
            // readerInitAction and returnLoan read it back through partonToken.
            epfApplicationModel.savePartonToken(libraryId, patronToken)

            val result = getReaderInfoResult(patronToken)

            when (result) {
                is ReaderInfoResult.Success -> {
                    readerInitAction(readerInfo = result.readerInfo)
                }

                is ReaderInfoResult.Error -> {
                    emitUiEvent(ReaderUiEvent.ReaderInfoError(result.httpCode))
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the lookup returns so it can answer synchronously. A book
     * counts as downloaded only when a loan exists and is marked offline.
     */
    fun isBookDownloaded(productId: Int): Boolean =
        runBlocking {
            val book = offlineRepo.getLoanBook(productId)
            book != null && book.offline
        }

    fun saveBookInfo(bookInfo: BookInfo) {
        _irBookInfo.value = bookInfo
    }

    fun saveUserAgent(userAgent: String) {
        epfApplicationModel.saveUserAgent(userAgent)
    }

    internal fun setCurrentPageTitle(pageText: PageText) {
        _readerState.update { it.copy(pageText = pageText) }
    }

    fun setHasAudio(hasAudio: Boolean) {
        _readerState.update { it.copy(hasAudio = hasAudio) }
    }

    fun setInitialBookName(bookName: String) {
        _readerState.update { it.copy(bookName = bookName) }
    }

    fun setPlayerSpeed(speed: Float) {
        _readerState.update { it.copy(audioSpeed = speed) }
    }

    fun setSliderRange(from: Float, to: Float) {
        _readerState.update { it.copy(sliderFrom = from, sliderTo = to) }
    }

    fun showLoading() {
        _isLoading.value = true
    }

    fun updateBookmarks(annotations: List<Annotation>) {
        _annotations.value = annotations
    }

    fun updateCurrentBrightness(systemBrightness: Int) {
        _currentBrightness.value = systemBrightness
    }

    /**
     * Setting the state info also feeds currentPage, which triggers the offline page save. Return
     * is offered only when the state carries a return link.
     */
    fun updateCurrentStateInfo(currentStateInfo: CurrentStateInfo) {
        _currentStateInfo.value = currentStateInfo
        // update applies the copy atomically, so concurrent setters of other reader fields are not
        // lost.
        _readerState.update {
            it.copy(
                bookName = currentStateInfo.bookTitle ?: "",
                currentPage = currentStateInfo.currentPage,
                isPreview = currentStateInfo.isPreview,
                canReturn = currentStateInfo.contextMenuLinks._return != null,
            )
        }
    }

    fun updateHasPublisherStyles(hasPublisherStyles: Boolean) {
        _hasPublisherStyles.value = hasPublisherStyles
    }

    /**
     * The value is written to the datastore, and isOrientationLocked picks it up from there
     * instead of being set directly.
     */
    fun updateOrientationLock(newValue: Boolean) {
        viewModelScope.launch {
            datastoreSettings.setSecondOption(newValue)
        }
    }

    fun updatePlayingStatus(isPlaying: Boolean) {
        _readerState.update {
            it.copy(
                playingStatus = if (isPlaying) {
                    ReaderPlayerStatus.PLAYING
                } else {
                    ReaderPlayerStatus.PAUSED
                },
            )
        }
    }

    fun updateReaderSettings(settings: DisplaySettings) {
        _readerSettings.value = settings
    }

    fun updateShouldShowImmersiveReader(shouldShow: Boolean) {
        _readerState.update {
            it.copy(
                isImmersiveReaderEnabled = shouldShow,
            )
        }
    }

    /**
     * The current chapter is derived from the flattened list, so both flows change together on
     * each update.
     */
    fun updateTableOfContents(contentsMenuItems: List<DtoContentsMenuItem>) {
        val tableOfContents = flattenContentsMenuItems(contentsMenuItems)
        Timber.tag(TAG).d("updatedTableOfContents: $tableOfContents")
        _tableOfContents.value = tableOfContents
        _currentChapter.value = tableOfContents.activeChapter
    }

    companion object {
        private const val TAG = "ReaderViewModel"
    }
}
