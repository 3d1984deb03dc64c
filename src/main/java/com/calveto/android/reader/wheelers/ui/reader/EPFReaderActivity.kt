/*
 * Hosts the book reader screen. It places the reader fragment in its container, draws the top bar,
 * bottom menu, reader view and quick-search bar with Compose, and sends reader commands through
 * the injected WebInterface, whose answers return as WebInterfaceListener callbacks. Shared state
 * lives in ReaderViewModel: callbacks write into it, and the Compose views and bottom sheets
 * collect it, so a sheet opened before its data arrives fills in once the callback lands.
 * Callbacks arrive only between onStart and onStop, and leaving the reader outside a configuration
 * change queues a worker that syncs the reading position.
 */
package com.calveto.android.reader.wheelers.ui.reader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.databinding.LayoutActivityReaderBinding
import com.calveto.android.ext.showToastMessage
import com.calveto.android.googleplay.R
import com.calveto.android.reader.core.PageText
import com.calveto.android.reader.core.ReaderViewModel
import com.calveto.android.reader.util.UIUtil
import com.calveto.android.reader.wheelers.data.event.BookOfflineEvent
import com.calveto.android.reader.wheelers.data.model.webinterface.CurrentStateInfo
import com.calveto.android.reader.wheelers.data.model.webinterface.DownloadStatusEvent
import com.calveto.android.reader.wheelers.data.model.webinterface.DtoContentsMenuItem
import com.calveto.android.reader.wheelers.data.model.webinterface.SearchResult
import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface
import com.calveto.android.reader.wheelers.ui.reader.components.BrightnessSettingsMode
import com.calveto.android.reader.wheelers.ui.reader.components.ContextualMenuAction
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.android.reader.wheelers.ui.reader.components.showAsBottomSheet
import com.calveto.android.reader.wheelers.ui.reader.compose.ReaderBottomMenu
import com.calveto.android.reader.wheelers.ui.reader.compose.ReaderBottomMenuIntent
import com.calveto.android.reader.wheelers.ui.reader.compose.ReaderComposeView
import com.calveto.android.reader.wheelers.ui.reader.compose.ReaderTopBar
import com.calveto.android.reader.wheelers.ui.reader.compose.ReaderTopBarIntent
import com.calveto.android.reader.wheelers.ui.reader.sheets.BookmarksBottomSheet
import com.calveto.android.reader.wheelers.ui.reader.sheets.BrightnessSettingsSheet
import com.calveto.android.reader.wheelers.ui.reader.sheets.ContentsBottomSheet
import com.calveto.android.reader.wheelers.ui.reader.sheets.ExternalLinkBottomSheet
import com.calveto.android.reader.wheelers.ui.reader.sheets.TextSettingsBottomSheet
import com.calveto.android.reader.wheelers.util.AppSetting
import com.calveto.android.reader.wheelers.util.StringUtil
import com.calveto.android.reader.wheelers.util.getSystemBrightnessValue
import com.calveto.android.worker.ReaderSyncLocationWorker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nz.co.meldavia.android.util.JSAKeyboardUtil
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class EPFReaderActivity :
    Hilt_EPFReaderActivity(),
    EPFReaderFragment.FragmentListener,
    WebInterface.WebInterfaceListener {
    /**
     * Inflated in onCreate before setComposeViews, which reads its views; as a lateinit, touching
     * it earlier throws.
     */
    private lateinit var viewBinding: LayoutActivityReaderBinding
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Instance built in onCreate; the fragment property instead looks up whatever fragment is
     * attached under the class-name tag.
     */
    private var epfReaderFragment: EPFReaderFragment? = null
    /**
     * Book URL from the launch intent; the product id posted when a download finishes is derived
     * from it.
     */
    private var mCurrentUrl: String? = null
    private var bottomBarBottomSheetState = 0
    private var mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var canToggleWebBottomMenu = true
    private var canToggleNativeBottomMenu = true
    /**
     * Whether the bars are hidden; onMenuToggle flips it, hideMenus sets it and openOptionsMenu
     * clears it.
     */
    private var isFullScreen = false
    /**
     * Picks between online and offline page titles, and blocks content re-download while false.
     */
    internal var isNetworkConnected = false
    /**
     * Last status from onBookDownloadStatus; for online, non-preview reading
     * handleCurrentPageUpdate builds the title from it, and sets no title while it is null.
     */
    private var downloadStatusEvent: DownloadStatusEvent? = null
    /**
     * Set by initializeWindowsInsets, which onCreate calls before any bar is shown or hidden.
     */
    private lateinit var windowInsetsController: WindowInsetsControllerCompat
    internal val readerViewModel: ReaderViewModel by viewModels()
    private var screenSize: String = "normal"
    /**
     * Cleared the first time a state with more than one page arrives, so setOnAddBookmarkListener
     * is called once per activity instance.
     */
    private var shouldSetBookmarkListener = true

    // region AudioManager
    private val audioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    // Returns the current music volume as a fraction (0.0-1.0) of the maximum
    private fun getCurrentVolume(): Double {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Example: volume 7 with a maximum of 15 gives about 0.47.
        return currentVolume.toDouble() / maxVolume
    }

    // Sets the music volume from a fraction (0.0-1.0) of the maximum
    private fun setVolume(value: Double) {
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Truncates toward zero: 0.5 with a maximum of 15 gives 7.5, which is set as 7;
        // FLAG_SHOW_UI shows the system volume panel.
        val newVolume = (value * maxVolume).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI)
    }
    // endregion

    // region reader variables
    private var systemBrightness: Int = 0
    /**
     * Held at activity level, so every new setContent in showQuickSearchBar and the CLOSE clearer
     * share the same state holders.
     */
    private var searchResults = mutableStateOf<List<SearchResult>>(emptyList())
    internal var searchResultIndex = mutableStateOf(0)
    // endregion

    fun getCurrentStateInfo() = readerViewModel.currentStateInfo.value

    /**
     * Order matters here, because later steps read what earlier ones create: window setup,
     * collectors, Compose views, orientation, then the fragment.
     */
    @SuppressLint
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Must run before showSystemBars at the end of onCreate, which uses the lateinit
        // controller.
        initializeWindowsInsets()

        // Each collector runs while the lifecycle is at least CREATED, so it stops only at
        // destruction; separate coroutines keep one suspended collection from blocking the others.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { ConnectivityCollectionJob(this@EPFReaderActivity)(this) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { TextSettingsEventsJob(this@EPFReaderActivity)(this) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { WebInterfaceEventsJob(this@EPFReaderActivity)(this) }
        }

        // Seeds the view model with the system brightness, so the brightness sheet starts at the
        // current level.
        systemBrightness = getSystemBrightnessValue(this)
        readerViewModel.updateCurrentBrightness(systemBrightness)

        viewBinding = LayoutActivityReaderBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setComposeViews()

        sharedPreferences = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE)

        // Keeps the screen on while reading and turns it on when the window is shown.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // The orientation saved in AppSetting is applied first; lockDeviceRotation below may
        // replace it.
        mOrientation = AppSetting.getInstance(this).getOrientation()

        requestedOrientation = mOrientation

        // runBlocking waits on the main thread for the first emitted lock value, so the rotation
        // rule is in place before onCreate returns.
        runBlocking {
            val isLocked = readerViewModel.isOrientationLocked.first()
            lockDeviceRotation(isLocked)
        }

        // buildIntent writes these extras under the same keys.
        val bookNameTitle = intent.getStringExtra("webview_title")
        // A missing title becomes an empty string.
        readerViewModel.setInitialBookName(bookNameTitle ?: "")

        mCurrentUrl = intent.extras?.getString("webview_url")

        // A fresh fragment is built on every onCreate, recreation included, and replace swaps out
        // any instance restored under the same tag.
        epfReaderFragment =
            EPFReaderFragment.newInstance(
                bookNameTitle = intent?.extras?.getString("webview_title") ?: "",
                bookUrl = intent?.extras?.getString("webview_url"),
                bookLibraryName = intent?.extras?.getString("webview_library_name"),
            )

        // The tag is the class simple name, which the fragment property and onBackPressed use to
        // find it; commit runs later, so that lookup can still return null right after this.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.view_host_fragment_container,
                epfReaderFragment!!,
                EPFReaderFragment::class.java.simpleName,
            ).commit()

        // Restores the flags written in onSaveInstanceState; on a first launch both keep their
        // default of true.
        if (savedInstanceState != null) {
            canToggleNativeBottomMenu = savedInstanceState.getBoolean(CAN_TOGGLE_NATIVE_MENU)
            canToggleWebBottomMenu = savedInstanceState.getBoolean(CAN_TOGGLE_WEB_MENU)
        }

        showSystemBars()
        calculateAndSetMenuSize()
    }

    /**
     * Cutouts are never used on API 28 and above, hidden bars reappear briefly on swipe, and bar
     * icon colors follow night mode.
     */
    private fun initializeWindowsInsets() {
        windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
        windowInsetsController.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // Night mode turns light appearance off, so icons are drawn light on dark bars; any
            // other mode, or a null configuration, takes the else branch with dark icons.
            when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    isAppearanceLightStatusBars = false
                    isAppearanceLightNavigationBars = false
                }

                else -> {
                    isAppearanceLightStatusBars = true
                    isAppearanceLightNavigationBars = true
                }
            }
        }
    }

    /**
     * Resolves screen_type against the current configuration; onConfigurationChanged runs it again
     * so the value follows the new resources.
     */
    private fun calculateAndSetMenuSize() {
        val sizeType = getString(R.string.screen_type)
        screenSize = sizeType
        Timber.d("ScreenSize - %s, %s", sizeType, resources.configuration.orientation)
    }

    /**
     * WebInterface initialization callback; it starts the initial data loads.
     */
    override fun onInitializationEvent() {
        loadInitialData()
    }

    /**
     * Sends four independent requests, and each result reaches the view model through its own
     * callback.
     */
    fun loadInitialData() {
        Timber.tag("EPFReaderActivity").d("Loading initial data")
        loadBookmarks()
        loadSettings()
        loadPublisherStyles()
        loadTableOfContents()
    }

    /**
     * Opens the search-and-define sheet on the fragment; if the fragment field is null, nothing
     * happens.
     */
    fun showSearchDefineMenu(
        query: String = "",
        action: ContextualMenuAction? = null,
    ) {
        epfReaderFragment?.let {
            it.showAsBottomSheet(allowFullScreen = true, reOpenMenu = true) { onClose ->
                SearchDefineMenuContent(query, action, this)(onClose)
            }
        }
    }

    /**
     * Uri.encode percent-escapes the query, so red fox is appended after the define+ prefix as
     * red%20fox.
     */
    fun showGoogleResults(query: String?) {
        ExternalLinkBottomSheet
            .newInstance("https://www.google.com/search?q=define+${Uri.encode(query)}")
            .show(supportFragmentManager, ExternalLinkBottomSheet::class.java.simpleName)
    }

    private fun loadBookmarks() {
        webInterface.getBookmarks { bookmarks -> readerViewModel.updateBookmarks(bookmarks) }
    }

    /**
     * Also run before the text and brightness sheets open, so they show current values once the
     * callback returns.
     */
    private fun loadSettings() {
        webInterface.getSettings { settings -> readerViewModel.updateReaderSettings(settings) }
    }

    private fun loadPublisherStyles() {
        webInterface.hasPublisherStyles { loadPStyles ->
            readerViewModel.updateHasPublisherStyles(loadPStyles)
        }
    }

    /**
     * onDone receives the same list after the view model is updated; by default it does nothing.
     */
    private fun loadTableOfContents(onDone: (List<DtoContentsMenuItem>) -> Unit = {}) {
        webInterface.getToc { tableOfContents ->
            readerViewModel.updateTableOfContents(tableOfContents)
            onDone(tableOfContents)
        }
    }

    /**
     * Maps the 0–255 value to the window's 0.0–1.0 scale, so 128 gives about 0.50; reassigning
     * window.attributes is what applies the change.
     */
    private fun setScreenBrightness(brightness: Int) {
        systemBrightness = brightness
        window.attributes =
            window.attributes.apply { screenBrightness = brightness / 255.0f }
    }

    /**
     * When locked, the current axis is kept but the sensor may flip it 180 degrees (landscape
     * stays landscape or reverse landscape); when unlocked, rotation follows the user's setting in
     * all four directions.
     */
    private fun lockDeviceRotation(isLocked: Boolean) {
        Timber.tag("EPFReaderActivity").d("lockDeviceRotation: %s", isLocked)

        if (isLocked) {
            requestedOrientation =
                if (applicationContext.resources.configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
                ) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }
    }

    /**
     * Binds the three Compose views to the shared view model and turns their intents into activity
     * and fragment calls.
     */
    private fun setComposeViews() {
        viewBinding.readerComposeView.setContent {
            ReaderComposeView(viewModel = readerViewModel)
        }
        viewBinding.topBarView.setContent {
            ReaderTopBar(
                viewModel = readerViewModel,
                onIntent = { intent ->
                    when (intent) {
                        ReaderTopBarIntent.OnBack -> finish()
                        ReaderTopBarIntent.ImmersiveReader ->
                            epfReaderFragment?.onImmersiveReaderClicked()

                        ReaderTopBarIntent.Search -> showSearchDefineMenu("", null)
                        ReaderTopBarIntent.ReturnLoan ->
                            epfReaderFragment?.showReturnLoanBottomSheet()

                        ReaderTopBarIntent.RateTitle ->
                            epfReaderFragment?.showAsBottomSheet(allowFullScreen = false, reOpenMenu = true) {
                                showReturnLoanBottomSheetForRate()
                            }
                    }
                },
            )
        }
        viewBinding.bottomMenuView.setContent {
            ReaderBottomMenu(
                readerViewModel = readerViewModel,
                onIntent = { intent ->
                    when (intent) {
                        is ReaderBottomMenuIntent.SliderPosition -> {
                            // Slider values below 1 become page 1, and fractions are dropped: 0.4
                            // goes to 1 and 37.8 to 37.
                            navigateToPage(intent.newPosition.coerceAtLeast(1f).toInt())
                        }

                        ReaderBottomMenuIntent.OnBookmarksClick -> showBookmarksMenu()
                        ReaderBottomMenuIntent.OnContentsClick -> showContentsMenu()
                        ReaderBottomMenuIntent.OnSettingsClick -> showTextSettingsMenu()
                        ReaderBottomMenuIntent.OnBrightnessClick -> showBrightnessThemeMenu()
                        ReaderBottomMenuIntent.PlayPause -> toggleAudioPlayer()
                        ReaderBottomMenuIntent.VolumeMenu -> showVolumeMenu()
                        ReaderBottomMenuIntent.SpeedMenu -> showSpeedMenu()
                        ReaderBottomMenuIntent.OnPreviousPageClick -> goToPreviousPage()
                        ReaderBottomMenuIntent.OnNextPageClick -> gotToNextPage()
                    }
                },
            )
        }
    }

    private fun showReturnLoanBottomSheetForRate() {
        fragment?.showReturnLoanBottomSheet()
    }

    /**
     * Looked up on each access, so it reflects the attached fragment; it is null until the
     * transaction from onCreate has run.
     */
    private val fragment: EPFReaderFragment?
        get() = supportFragmentManager.findFragmentByTag(EPFReaderFragment::class.java.simpleName) as EPFReaderFragment?

    private fun setCalculatingState() {
        if (getCurrentStateInfo() == null ||
            getCurrentStateInfo()?.isPrePaginated == false
        ) {
            readerViewModel.setCurrentPageTitle(PageText.Normal(getString(R.string.calculating)))
        }
    }

    /**
     * Updates the slider range and the page title from the reader's current state.
     *
     * @param currentStateInfo
     * @see CurrentStateInfo
     */
    override fun onCurrentStateInfo(currentStateInfo: CurrentStateInfo) {
        // hasCheckedAudioStatus is set only when the answer arrives, so states that come in before
        // then issue the query again.
        if (!hasCheckedAudioStatus) {
            webInterface.hasAudio {
                readerViewModel.setHasAudio(it)
                hasCheckedAudioStatus = true
            }
        }

        // The state is stored before the checks below, so even a state those checks reject becomes
        // the current one.
        readerViewModel.updateCurrentStateInfo(currentStateInfo)
        // A state with one page or none only updates the stored state: no slider range, title or
        // bookmark listener.
        if (currentStateInfo.totalPages > 1) {
            val min = currentStateInfo.valueFrom
            val max = currentStateInfo.totalPages.toFloat()
            val value = currentStateInfo.currentPage.toFloat()
            // Example: valueFrom 1, 200 pages and page 37 pass, giving a slider range of 1–200;
            // page 0 with valueFrom 1 is only logged.
            if (min < max && min <= value && value <= max) {
                readerViewModel.setSliderRange(min.toFloat(), max)
                handleCurrentPageUpdate(currentStateInfo.currentPage)
            } else {
                Timber.tag("EPFReaderActivity").w("Wrong state: $min - $max: $value")
            }

            if (shouldSetBookmarkListener) {
                shouldSetBookmarkListener = false
                webInterface.setOnAddBookmarkListener()
            }
        }
    }

    /**
     * Builds the bottom page title from the stored state, not from the state passed to
     * onCurrentStateInfo; a page beyond the total is ignored.
     */
    fun handleCurrentPageUpdate(currentPage: Int) {
        val currentStateInfo = getCurrentStateInfo() ?: return

        if (currentPage > currentStateInfo.totalPages) return

        val isPreview = currentStateInfo.isPreview
        val totalPages = currentStateInfo.totalPages

        val pageTitle: PageText =
            when {
                // Preview titles differ only by network: online gives a Preview label, offline an
                // Offline one.
                isNetworkConnected && isPreview -> {
                    val previewingText =
                        getString(
                            R.string.previewing_x_page_of_x,
                            currentPage,
                            totalPages,
                        )
                    PageText.Preview(previewingText)
                }

                !isNetworkConnected && isPreview -> {
                    val offlinePreviewText =
                        getString(
                            R.string.previewing_x_page_of_x_offline,
                            currentPage,
                            totalPages,
                        )
                    PageText.Offline(offlinePreviewText)
                }

                // Online, non-preview reading hands off to the download status and returns here,
                // so this method never sets the title in that case.
                isNetworkConnected -> {
                    updateBottomPage(downloadStatusEvent, currentPage)
                    return
                }

                else -> {
                    // Offline, non-preview reading.
                    val offlineStandardText =
                        getString(
                            R.string.x_page_of_x_offline,
                            currentPage,
                            totalPages,
                        )
                    PageText.Offline(offlineStandardText)
                }
            }

        readerViewModel.setCurrentPageTitle(pageTitle)
    }

    /**
     * Forwards one text-settings change to the web reader; most calls pass an empty completion,
     * while scroll direction and zoom take none.
     */
    internal fun processTextSettingsEvent(event: TextSettingsEvent) {
        when (event) {
            is TextSettingsEvent.SetAlignment -> webInterface.setAlignment(event.value.id) {}
            is TextSettingsEvent.SetColumn -> webInterface.setColumnView(event.newColumn) {}
            is TextSettingsEvent.SetFont -> webInterface.setFontType(event.value.fontId) {}
            is TextSettingsEvent.SetFontSize -> webInterface.setFontSize(event.value) {}
            is TextSettingsEvent.SetLetterSpacing -> webInterface.setLetterSpacing(event.value) {}
            is TextSettingsEvent.SetLineSpacing -> webInterface.setLineSpacing(event.value) {}
            is TextSettingsEvent.SetNightMode -> webInterface.setNightMode(event.nightModeEnabled) {}
            is TextSettingsEvent.SetScrollDirection -> webInterface.setScrollDirection(event.scrollDirection)
            is TextSettingsEvent.SetTextBrightness -> webInterface.setTextBrightness(event.value) {}
            is TextSettingsEvent.SetTheme ->
                webInterface.setThemeColor(event.value.displayName.lowercase()) {}

            is TextSettingsEvent.SetWordSpacing -> webInterface.setWordSpacing(event.value) {}
            // Zoom changes in steps; the brightness sheet reads the resulting level from
            // webInterface.currentZoom.
            TextSettingsEvent.ZoomOut -> webInterface.decreaseZoom()
            TextSettingsEvent.ZoomIn -> webInterface.increaseZoom()
        }
    }

    /**
     * Reloads settings and the publisher-style flag first; the sheet collects view-model flows, so
     * it redraws once those callbacks land.
     */
    private fun showTextSettingsMenu() {
        loadSettings()
        loadPublisherStyles()

        epfReaderFragment?.let {
            it.showAsBottomSheet(allowFullScreen = true) { onClose ->
                val settings by readerViewModel.readerSettings.collectAsStateWithLifecycle()
                val hasPublisherStyles by readerViewModel.hasPublisherStyles.collectAsStateWithLifecycle()
                val currentStateInfo by readerViewModel.currentStateInfo.collectAsStateWithLifecycle()
                // Text settings count as disabled until a state exists.
                val showSettings = currentStateInfo?.textSettingsEnabled ?: false

                // Setting changes go through the view model's onSettingsEvent rather than straight
                // to WebInterface, and resetting the default style reloads settings once it
                // completes.
                TextSettingsBottomSheet(
                    modifier = Modifier.navigationBarsPadding(),
                    settings = settings,
                    textSettingsEnabled = showSettings,
                    hasPublisherStyles = hasPublisherStyles,
                    onTextSettingsEvent = { event -> readerViewModel.onSettingsEvent(event) },
                    onLaunchDyslexia = {
                        webInterface.actionDyslexically()
                        onClose()
                    },
                    onResetDefaultStyle = {
                        webInterface.resetDefaultStyle { loadSettings() }
                    },
                )
            }
        }
    }

    /**
     * Requests a fresh state and then shows both bars.
     */
    private fun showBarBottomSheet() {
        webInterface.refreshCurrentState(null)
        viewBinding.bottomMenuView.visibility = View.VISIBLE
        viewBinding.topBarView.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the bars' layout space, unlike the GONE used for the quick-search bar.
     */
    private fun hideBarBottomSheet() {
        viewBinding.bottomMenuView.visibility = View.INVISIBLE
        viewBinding.topBarView.visibility = View.INVISIBLE
    }

    /**
     * Lets the reader step through search hits, starting at index; the results and index go into
     * the activity's state holders, and each call replaces the bar's content.
     */
    fun showQuickSearchBar(
        results: List<SearchResult>,
        index: Int,
    ) {
        viewBinding.quickSearchBarView.visibility = View.VISIBLE
        this.searchResults.value = results
        this.searchResultIndex.value = index
        viewBinding.quickSearchBarView.setContent {
            val scope = rememberCoroutineScope()
            // remember hands back the activity's own holders, so index changes made by NEXT and
            // PREVIOUS are written back to searchResultIndex.
            var searchResults by remember { this.searchResults }
            var searchResultIndex by remember { this.searchResultIndex }

            QuickSearchReaderBar(
                currentResultIndex = searchResultIndex,
                numOfResults = searchResults.size,
                onAction = { action ->
                    when (action) {
                        // Closing hides the bar and clears the markers at once; QuickSearchClearer
                        // then runs in the bar's coroutine scope on the activity's results holder.
                        QuickSearchBarAction.CLOSE -> {
                            hideQuickSearchBar()
                            webInterface.clearSearchMarkers()
                            scope.launch { QuickSearchClearer(this@EPFReaderActivity.searchResults, this@EPFReaderActivity)(this) }
                        }

                        QuickSearchBarAction.NEXT -> {
                            // With 5 results at index 4, the next index would be 5, so the tap is
                            // ignored; the index moves only after navigation has been requested.
                            val nextIndex = searchResultIndex + 1
                            if (nextIndex < searchResults.size) {
                                webInterface.navigateToPage(searchResults[nextIndex].url)
                                searchResultIndex = nextIndex
                            }
                        }

                        QuickSearchBarAction.PREVIOUS -> {
                            // At index 0, the tap does nothing.
                            val previousIndex = searchResultIndex - 1
                            if (previousIndex >= 0) {
                                webInterface.navigateToPage(searchResults[previousIndex].url)
                                searchResultIndex = previousIndex
                            }
                        }

                        // Leaves result stepping and returns to the full search sheet with an
                        // empty query.
                        QuickSearchBarAction.SEARCH -> {
                            webInterface.clearSearchMarkers()
                            showSearchDefineMenu("", null)
                            hideQuickSearchBar()
                        }
                    }
                },
            )
        }
    }

    private fun hideQuickSearchBar() {
        viewBinding.quickSearchBarView.visibility = View.GONE
    }

    /**
     * Reloads settings, then opens a sheet that binds brightness, orientation lock, zoom and theme
     * to the view model.
     */
    private fun showBrightnessThemeMenu() {
        loadSettings()

        epfReaderFragment?.let {
            it.showAsBottomSheet(allowFullScreen = true) {
                val settings by readerViewModel.readerSettings.collectAsStateWithLifecycle()
                val currentBrightness by readerViewModel.currentBrightness.collectAsStateWithLifecycle()
                val isLockedOrientation by readerViewModel.isOrientationLocked.collectAsStateWithLifecycle()
                val currentStateInfo by readerViewModel.currentStateInfo.collectAsStateWithLifecycle()
                // Without a state, the sheet uses PDF mode.
                val settingsMode =
                    currentStateInfo?.brightnessSettingsMode
                        ?: BrightnessSettingsMode.PDF_MODE
                // Zoom is read from WebInterface on each composition, not from the view model.
                val textSelectedSize = webInterface.currentZoom.value.toFloat()

                // A brightness change updates the view model and the window together; a lock
                // change updates the view model and applies the rotation rule at once.
                BrightnessSettingsSheet(
                    modifier = Modifier.navigationBarsPadding(),
                    settings = settings,
                    brightness = currentBrightness,
                    orientationLocked = isLockedOrientation,
                    zoom = textSelectedSize,
                    onTextSettingsEvent = { event -> readerViewModel.onSettingsEvent(event) },
                    onBrightnessSet = { brightness ->
                        readerViewModel.updateCurrentBrightness(brightness)
                        setScreenBrightness(brightness)
                    },
                    onOrientationLocked = { locked ->
                        readerViewModel.updateOrientationLock(locked)
                        lockDeviceRotation(locked)
                    },
                    mode = settingsMode,
                )
            }
        }
    }

    /**
     * Reloads the table of contents on open; re-downloading needs a connection, otherwise a toast
     * is shown, and the sheet closes either way.
     */
    private fun showContentsMenu() {
        loadTableOfContents()

        epfReaderFragment?.showAsBottomSheet(reOpenMenu = true) { onClose ->
            val contents by readerViewModel.tableOfContents.collectAsStateWithLifecycle()
            val selectedItemUrl by readerViewModel.currentChapter.collectAsStateWithLifecycle()

            ContentsBottomSheet(
                modifier = Modifier.navigationBarsPadding(),
                tableOfContents = contents,
                currentChapter = selectedItemUrl,
                onReDownloadContent = {
                    if (isNetworkConnected) {
                        // After the refresh, the contents are fetched again so the view model
                        // holds the new list.
                        webInterface.refreshContent {
                            loadTableOfContents()
                        }
                    } else {
                        showToastMessage(getString(R.string.refresh_content_offline_failure))
                    }
                    onClose()
                },
                onContentClicked = {
                    webInterface.navigateToPage(it.url)
                    onClose()
                },
            )
        }
    }

    /**
     * Reloads bookmarks on open; tapping an entry with no URL just closes the sheet, and a
     * deletion reloads the list once the removal completes.
     */
    private fun showBookmarksMenu() {
        loadBookmarks()

        epfReaderFragment?.showAsBottomSheet(allowFullScreen = true) { onClose ->
            val annotations by readerViewModel.annotations.collectAsStateWithLifecycle()

            BookmarksBottomSheet(
                modifier = Modifier.navigationBarsPadding(),
                annotations = annotations,
                onBookmarkClick = {
                    it.url?.let { url -> webInterface.navigateToPage(url) }
                    onClose()
                },
                onBookmarkDelete = {
                    webInterface.removeBookmark(it) {
                        loadBookmarks()
                    }
                },
            )
        }
    }

    /**
     * Lets onCurrentStateInfo ask hasAudio until an answer has arrived.
     */
    private var hasCheckedAudioStatus = false

    /**
     * Popup list of fixed speeds with the current one highlighted; choosing a speed sets both the
     * view model and the web player, then closes the popup.
     */
    private fun showSpeedMenu() {
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.layout_speed_selector, null)
        // The 90 by 180 dp popup size is converted to pixels for this display.
        val popupWidth = UIUtil.dpToPx(this, 90f).toInt()
        val popupHeight = UIUtil.dpToPx(this, 180f).toInt()
        val popupWindow = PopupWindow(popupView, popupWidth, popupHeight, true)
        popupWindow.elevation = 10f
        val menuItems = arrayOf("0.5x", "1.0x", "1.25x", "1.5x", "2.0x")
        // The current speed must match an entry's text exactly: 1.25 gives 1.25x at index 2, and
        // no match gives -1, so no row is checked.
        val checkedPosition = menuItems.indexOf("${readerViewModel.readerState.value.audioSpeed}x")
        val lv = popupView.findViewById<ListView>(R.id.menuListView)!!
        lv.choiceMode = ListView.CHOICE_MODE_SINGLE
        lv.adapter = ArrayAdapter(this, R.layout.speed_item_layout, menuItems)
        // Posted so the rows exist after layout; only rows that currently exist as children get
        // checked and colored.
        lv.post {
            for (index in 0 until lv.childCount) {
                lv.setItemChecked(index, index == checkedPosition)
            }
            val checkedPositions = lv.checkedItemPositions
            // Keys of checkedItemPositions are used as child indexes: the checked row turns blue
            // and every other recorded row dark gray.
            for (index in 0 until checkedPositions.size()) {
                val key = checkedPositions.keyAt(index)
                val value = checkedPositions.valueAt(index)
                val textView =
                    lv.getChildAt(key).findViewById<TextView>(R.id.speedTextView)!!
                val color =
                    if (value) {
                        R.color.common_blue
                    } else {
                        R.color.dark_gray
                    }
                textView.setTextColor(
                    ContextCompat.getColor(this, color),
                )
            }
            lv.invalidateViews()
        }
        // Set the click listener for menu items
        lv.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val speed = menuItems[position]
                // Drops the trailing x, so 1.25x becomes 1.25.
                val speedWithoutX = speed.substring(0, speed.length - 1)
                val audioSpeed = speedWithoutX.toFloat()
                readerViewModel.setPlayerSpeed(audioSpeed)
                setAudioSpeed(audioSpeed)
                popupWindow.dismiss()
            }

        // Show the popup window
        popupWindow.showAsDropDownCenterHorizontally(viewBinding.bottomMenuView)
    }

    /**
     * Vertical volume popup; the bar is set from the music stream before its listener is attached,
     * so that initial value is not written back to the stream.
     */
    private fun showVolumeMenu() {
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.layout_volume_slider, null)
        val popupWidth = UIUtil.dpToPx(this, 50f).toInt()
        val popupHeight = UIUtil.dpToPx(this, 215f).toInt()
        val popupWindow = PopupWindow(popupView, popupWidth, popupHeight, true)
        popupWindow.elevation = 10f
        val volumeSeekBar = popupView.findViewById<SeekBar>(R.id.volumeSeekBar)!!
        // Treats progress as a percentage: volume 7 of 15 gives 46.
        volumeSeekBar.progress = (getCurrentVolume() * 100).toInt()
        volumeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    i: Int,
                    b: Boolean,
                ) {
                    // Every change, from touch or from code, sets the stream: progress 50 with a
                    // maximum of 15 gives volume 7.
                    setVolume(i / 100.0)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            },
        )
        // Show the popup window
        popupWindow.showAsDropDownCenterHorizontally(viewBinding.bottomMenuView)
    }

    /**
     * clearHideBars removes any pending post of this runnable from mHandler.
     */
    private val mHideBarRunnable = Runnable { this.toggleHideBar(true) }

    private fun setAudioSpeed(newSpeed: Float) {
        webInterface.setAudioSpeed(newSpeed)
    }

    fun toggleAudioPlayer() {
        // Toggles against the playing status held in the view model.
        toggleAudioPlayer(!readerViewModel.readerState.value.playingStatus.value)
    }

    /**
     * The view-model status changes right away; the web call's completion is ignored.
     */
    fun toggleAudioPlayer(shouldPlay: Boolean) {
        webInterface.togglePlayPause(shouldPlay) {}
        readerViewModel.updatePlayingStatus(shouldPlay)
    }

    /**
     * Forwards only when the fragment field is set.
     */
    private fun navigateToPage(pageNumber: Int) {
        epfReaderFragment?.let { fragment ->
            webInterface.navigateToPage(pageNumber)
        }
    }

    /**
     * Fragment callback: true hides the bars and menus, false shows them.
     */
    override fun onShowFullScreen(
        show: Boolean,
        delayHide: Long,
    ) {
        Timber.i("showFullScreen: show - %s", show)
        toggleHideBar(show)
    }

    private fun hideSystemBars() {
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    override fun clearHideBars() {
        mHandler.removeCallbacks(mHideBarRunnable)
    }

    private fun showSystemBars() {
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Hiding may start the first-run tip and also removes menus; showing requests a fresh state
     * first. The keyboard is hidden in both cases.
     */
    private fun toggleHideBar(fullscreen: Boolean) {
        Timber.i("toggle hide bar: state: %s", fullscreen)
        if (fullscreen) {
            checkShowTapTip()
            hideSystemBars()
            hideBarBottomSheet()
            hideMenuBottomSheet()
        } else {
            showBarBottomSheet()
            showSystemBars()
        }
        JSAKeyboardUtil.hideKeyboard(this)
    }

    /**
     * Runs only for configuration changes the activity handles itself; it shows calculating, then
     * asks for a new state 4 seconds later on the main thread.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        calculateAndSetMenuSize()

        // Redraw elements based on orientation but let set "calculating"
        setCalculatingState()

        mHandler.postDelayed(
            {
                webInterface.refreshCurrentState(null)
            },
            4000L,
        )
    }

    /**
     * Needs both the fragment and a state; the title is set from the state held before the move,
     * then refreshCurrentState asks for the new one.
     */
    fun goToPreviousPage() {
        if (epfReaderFragment != null) {
            if (getCurrentStateInfo() != null) {
                webInterface.navigateToPreviousPage()
                handleCurrentPageUpdate(getCurrentStateInfo()?.currentPage ?: 0)
                webInterface.refreshCurrentState(null)
            }
        }
    }

    /**
     * Same flow as goToPreviousPage, moving forward.
     */
    fun gotToNextPage() {
        if (epfReaderFragment != null) {
            if (getCurrentStateInfo() != null) {
                webInterface.navigateToNextPage()
                handleCurrentPageUpdate(getCurrentStateInfo()?.currentPage ?: 0)
                webInterface.refreshCurrentState(null)
            }
        }
    }

    /**
     * The opposite of the current value is passed, then the flag is flipped. While not in full
     * screen, a toggle therefore hides the bars and marks the screen as full screen.
     */
    override fun onMenuToggle() {
        toggleHideBar(!isFullScreen)
        isFullScreen = !isFullScreen
    }

    /**
     * Only hides the soft keyboard.
     */
    fun hideMenuBottomSheet() {
        JSAKeyboardUtil.hideKeyboard(this)
    }

    /**
     * Forces full screen and keeps isFullScreen in step with the hidden bars.
     */
    override fun hideMenus() {
        isFullScreen = true
        toggleHideBar(true)
    }

    override fun onPageChanged() {
    }

    override fun onImmersiveReaderStatusUpdate(showImmersiveReader: Boolean) {
        readerViewModel.updateShouldShowImmersiveReader(showImmersiveReader)
    }

    /**
     * Consumes the hardware menu key, so it has no default effect.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The fragment gets the press first; the activity finishes with RESULT_OK only when a fragment
     * is attached and its onBackPressed returns false.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val readerFragment = fragment
        if (readerFragment != null && !readerFragment.onBackPressed()) {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * Shows no options menu and only leaves full screen; onExternalLinkClicked calls it before
     * showing its popup.
     */
    override fun openOptionsMenu() {
        if (isFullScreen) {
            isFullScreen = false
            toggleHideBar(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Takes a 0–100 percentage: 40 becomes window brightness 0.4.
     */
    fun onBrightnessChange(value: Float) {
        var progress = value
        progress /= 100f
        Timber.i("onBrightnessChange : %s", progress)
        val lp = window.attributes
        lp.screenBrightness = progress
        window.attributes = lp
    }

    /**
     * Applies the chosen orientation, saves it, hides the system bars and passes it on to the
     * attached fragment.
     */
    fun onOrientationChange(orientation: Int) {
        Timber.i("orientation trigger: %d", orientation)
        mOrientation = orientation
        requestedOrientation = mOrientation

        AppSetting.getInstance(this).setOrientation(mOrientation)

        hideSystemBars()

        this.fragment?.onOrientationChange(orientation)
    }

    /**
     * First-run tutorial, shown only while AppSetting has no opened-reader mark and it has not yet
     * started in this instance; it steps through tip one, the second tip, then the swipe tip.
     */
    fun checkShowTapTip() {
        val shouldShow = AppSetting.getInstance(applicationContext).getOpenedReader()
        if (!shouldShow && !isShowTutorial) {
            isShowTutorial = true
            viewBinding.tipOneFrame.visibility = View.VISIBLE
            viewBinding.goItButton.setOnClickListener {
                viewBinding.tipOneFrame.visibility = View.GONE
                viewBinding.indicatorImage.setImageResource(R.drawable.ic_indicator_two)
                viewBinding.tipFrame.visibility = View.VISIBLE
                viewBinding.gotItImage.setOnClickListener { showSwipeTip() }
            }
        }
    }

    /**
     * Keeps the tutorial from starting twice in one activity instance.
     */
    private var isShowTutorial = false

    /**
     * Final tutorial step: the icon slides right and back, then left and back, swapping arrows and
     * indicator; got it hides the frame and stores the opened-reader mark.
     */
    private fun showSwipeTip() {
        viewBinding.tipText.setText(R.string.swipe_instructions)
        viewBinding.arrowRightImage.visibility = View.VISIBLE
        viewBinding.tipImage.setImageResource(R.drawable.ic_swipe_icon)
        val objectAnimatorForward = createObjectAnimator(viewBinding.tipImage, 150f)
        val objectAnimatorBackward = createObjectAnimator(viewBinding.tipImage, -150f)
        objectAnimatorForward.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.indicatorImage.setImageResource(R.drawable.ic_indicator_three)
                    viewBinding.arrowRightImage.visibility = View.INVISIBLE
                    viewBinding.arrowLeftImage.visibility = View.VISIBLE
                    objectAnimatorBackward.start()
                }
            },
        )
        objectAnimatorBackward.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.arrowLeftImage.visibility = View.INVISIBLE
                }
            },
        )
        val animatorSet = AnimatorSet()
        // Only the forward animator is in the set; the backward one is started from the forward
        // one's end listener.
        animatorSet.play(objectAnimatorForward) // Forward
        animatorSet.start()
        // Replaces the earlier listener, so this tap ends the tutorial.
        viewBinding.gotItImage.setOnClickListener {
            viewBinding.tipFrame.visibility = View.GONE
            AppSetting.getInstance(applicationContext).setOpenedReader()
        }
    }

    /**
     * Moves to toX over 600 ms, then with one reversed repeat returns to the start, so each call
     * takes 1200 ms.
     */
    private fun createObjectAnimator(
        target: View,
        toX: Float,
    ): ObjectAnimator {
        val objectAnimator =
            ObjectAnimator
                .ofFloat(target, "translationX", toX)
                .setDuration(600)
        objectAnimator.interpolator = AccelerateInterpolator()
        objectAnimator.repeatMode = ObjectAnimator.REVERSE
        objectAnimator.repeatCount = 1
        return objectAnimator
    }

    /**
     * The second argument is the current page. Downloaded content gives page x of the total;
     * otherwise the title is validating text, downloading text when offline, loading text with the
     * percentage, or empty.
     */
    private fun updateBottomPage(
        downloadStatusEvent: DownloadStatusEvent?,
        currentTotalPages: Int,
    ) {
        // Without a status, the title is left unchanged.
        if (downloadStatusEvent == null) return
        val bottomPage: String
        // Example: downloaded, page 12 of 300 gives the x_page_of_x string filled with 12 and 300.
        if (downloadStatusEvent.isDownloaded() && getCurrentStateInfo() != null) {
            bottomPage =
                getString(
                    R.string.x_page_of_x,
                    currentTotalPages,
                    getCurrentStateInfo()?.totalPages,
                )
        } else if (downloadStatusEvent.isValidating()) {
            bottomPage = "Calculating pages..."
        } else if (downloadStatusEvent.isDownloading() &&
            downloadStatusEvent.isOffline()
        ) {
            bottomPage = "Downloading " + downloadStatusEvent.safePercentage + "%"
        } else if (downloadStatusEvent.isDownloading()) {
            bottomPage = "Loading " + downloadStatusEvent.safePercentage + "%"
        } else {
            bottomPage = ""
        }
        readerViewModel.setCurrentPageTitle(PageText.Normal(bottomPage))
    }

    /**
     * Stores the status for page titles and asks for a state half a second later; a finished
     * download posts BookOfflineEvent on EventBus with the product id taken from the book URL.
     */
    override fun onBookDownloadStatus(event: DownloadStatusEvent) {
        downloadStatusEvent = event
        mHandler.postDelayed({ webInterface.refreshCurrentState(null) }, 500)
        if (event.isDownloaded()) {
            EventBus.getDefault().post(BookOfflineEvent(StringUtil.getProductId(mCurrentUrl)))
        }
    }

    /**
     * Leaves full screen, then shows a popup anchored to popupMenuAnchor with open, copy and share
     * actions for the url.
     */
    @SuppressLint
    override fun onExternalLinkClicked(url: String?) {
        openOptionsMenu()
        val menuBuilder = MenuBuilder(this)
        val menuInflater = MenuInflater(this)
        menuInflater.inflate(R.menu.popup_menu_external_link, menuBuilder)
        val optionsMenu = MenuPopupHelper(this, menuBuilder, viewBinding.popupMenuAnchor)
        optionsMenu.setForceShowIcon(true)
        menuBuilder.setCallback(
            object : MenuBuilder.Callback {
                override fun onMenuItemSelected(
                    menu: MenuBuilder,
                    item: MenuItem,
                ): Boolean {
                    when (item.itemId) {
                        // Opens the link in whichever app handles ACTION_VIEW for it.
                        R.id.MenuOpenInChrome ->
                            Intent(Intent.ACTION_VIEW, url?.let(Uri::parse))
                                .let { openLinkIntent ->
                                    startActivity(openLinkIntent)
                                }

                        R.id.MenuCopyLinkAddress -> {
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                            // The url is used as both the clip label and its text.
                            val clip = ClipData.newPlainText(url, url)
                            clipboard?.setPrimaryClip(clip)
                        }

                        R.id.MenuShareApp ->
                            Intent(Intent.ACTION_SEND)
                                .apply {
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, url)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }.let { shareIntent ->
                                    startActivity(Intent.createChooser(shareIntent, null))
                                }
                    }
                    // Returning false reports the item as not handled by this callback.
                    return false
                }

                override fun onMenuModeChange(menu: MenuBuilder) {
                    Timber.d("Menu Mode Changed $menu")
                }
            },
        )
        // END resolved with layout direction 0, which is left-to-right, gives right gravity for
        // the popup.
        optionsMenu.setGravity(GravityCompat.getAbsoluteGravity(Gravity.END, 0))
        optionsMenu.show()
        hideMenuBottomSheet()
    }

    /**
     * Saves the two toggle flags that onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putBoolean(CAN_TOGGLE_WEB_MENU, canToggleWebBottomMenu)
            putBoolean(CAN_TOGGLE_NATIVE_MENU, canToggleNativeBottomMenu)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Registers for WebInterface callbacks before super.onStart; review tracking starts here, and
     * its time-based part ends in onStop.
     */
    override fun onStart() {
        webInterface.registerListener(this)

        inAppReviewRepository.trackByClick(1)
        inAppReviewRepository.startTrackByTime(TimeUnit.MINUTES, 15)

        // isFullScreen is recomputed from bottomBarBottomSheetState on every start.
        isFullScreen = bottomBarBottomSheetState == BottomSheetBehavior.STATE_HIDDEN
        super.onStart()
    }

    /**
     * Unregisters, so callbacks stop while the activity is not started.
     */
    override fun onStop() {
        super.onStop()
        webInterface.unregisterListener(this)

        inAppReviewRepository.endTrackByTime()
    }

    /**
     * The location is saved only on a real exit, so rotations do not queue sync work; the
     * orientation request is reset in both cases.
     */
    override fun onDestroy() {
        if (!isChangingConfigurations) {
            saveCurrentLocation()
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroy()
    }

    /**
     * Queues a location sync unless previewing or without a state. Example: normalized page 50 of
     * 200 gives 25.0 percent, and zero total pages divide by 1.
     */
    private fun saveCurrentLocation() {
        if (readerViewModel.isPreview) return

        val currentStateInfo = readerViewModel.currentStateInfo.value ?: return

        val percentage =
            currentStateInfo.normalizedCurrentPage.toDouble() /
                currentStateInfo.totalPages.coerceAtLeast(1) * 100

        // PDFs send no location object; other books send the last saved location and skip syncing
        // when there is none.
        if (readerViewModel.isPdf) {
            ReaderSyncLocationWorker.enqueue(
                this,
                readerViewModel.productId.toString(),
                readerViewModel.formatId.toString(),
                null,
                percentage,
                readerViewModel.currentPage.value,
                readerViewModel.readerActiveTime,
            )
        } else {
            readerViewModel.lastSavedLocation.value?.let {
                ReaderSyncLocationWorker.enqueue(
                    this,
                    readerViewModel.productId.toString(),
                    readerViewModel.formatId.toString(),
                    it,
                    percentage,
                    readerViewModel.currentPage.value,
                    readerViewModel.readerActiveTime,
                )
            }
        }
    }

    companion object {
        /**
         * Bundle keys for the two menu toggle flags.
         */
        const val CAN_TOGGLE_WEB_MENU = "can_toggle_web_menu"
        const val CAN_TOGGLE_NATIVE_MENU = "can_toggle_native_menu"
        const val PARAM_LIBRARY_ID = "library_id"
        const val APP_SETTINGS = "APP_SETTINGS"

        /**
         * Adds the library name and id to the basic intent.
         */
        fun buildIntent(
            activity: Activity?,
            url: String,
            title: String?,
            libraryId: Int,
            libraryName: String?,
        ): Intent =
            buildIntent(activity, url, title).apply {
                putExtra("webview_library_name", libraryName)
                putExtra(PARAM_LIBRARY_ID, libraryId)
            }

        /**
         * Intent for this activity carrying url and title under the keys that onCreate reads.
         */
        fun buildIntent(
            activity: Activity?,
            url: String,
            title: String?,
        ): Intent =
            Intent(activity, EPFReaderActivity::class.java).apply {
                if (!url.startsWith("http://")) {
                    url.startsWith("https://")
                }
                putExtra("webview_url", url)
                putExtra("webview_title", title)
            }
    }

    /**
     * Hilt fills this during super.onCreate, so it cannot be read before that call.
     */
    @Inject
    lateinit var webInterface: WebInterface

    /**
     * Main-thread handler that runs the delayed state refreshes.
     */
    private val mHandler = Handler(Looper.getMainLooper())
}

/**
 * The offset is measured from the anchor's left edge: a 1080 px screen and a 270 px popup give 540
 * − 135 = 405, which centers the popup when the anchor starts at the left; the popup is raised 30
 * px.
 */
private fun PopupWindow.showAsDropDownCenterHorizontally(view: ComposeView) {
    // Calculate the x offset
    val xOffset = (Resources.getSystem().displayMetrics.widthPixels / 2) - (this.width / 2)

    // Show the popup window as a drop-down centered horizontally
    this.showAsDropDown(view, xOffset, -30)
}
