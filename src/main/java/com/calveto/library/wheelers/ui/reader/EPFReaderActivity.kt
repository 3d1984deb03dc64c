/*
 * Hosts the book reader: it puts the reader fragment in one container and drives a bottom control
 * bar (page slider, page label, menu buttons, audio controls) and a bottom-sheet menu whose
 * contents come from a NavController. Reader events arrive through the WebInterface listener and
 * fragment callbacks. They update shared fields such as stateInfo, online, downloadStatus and
 * currentMenuId, which the slider and label then show. Commands go the other way through
 * webInterface: page moves, audio, search markers. Full-screen mode hides the system bars, control
 * bar and sheet together; a tap, the options menu or a dialog action brings them back.
 */
package com.calveto.library.wheelers.ui.reader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment

import com.calveto.library.EPFApplication
import com.calveto.library.R
import com.calveto.library.databinding.LayoutActivityReaderBinding
import com.calveto.library.databinding.LayoutBottomMenuBinding
import com.calveto.library.wheelers.connectivity.ConnectionState
import com.calveto.library.wheelers.connectivity.observeConnectivityAsFlow
import com.calveto.library.wheelers.data.event.BookOfflineEvent
import com.calveto.library.wheelers.data.model.SearchResult
import com.calveto.library.wheelers.inappreview.InAppReviewRepository
import com.calveto.library.wheelers.ui.base.BaseActivity
import com.calveto.library.wheelers.ui.reader.bottommenu.audio.ReaderPlayerStatus
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.DownloadStatusEvent
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface
import com.calveto.library.wheelers.ui.view.QuickSearchBarAction
import com.calveto.library.wheelers.ui.view.QuickSearchReaderBar
import com.calveto.library.wheelers.ui.webview.ContextMenuWebView
import com.calveto.library.wheelers.util.AppSetting
import com.calveto.library.wheelers.util.StringUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.slider.Slider

import io.cyrirex.ui.dialog.MessageDialog
import io.cyrirex.util.UIUtil

import java.util.concurrent.TimeUnit

import kotlin.math.max

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import nz.co.meldavia.android.util.JSAKeyboardUtil

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Implements the fragment, dialog, web-interface and navigation listener interfaces itself, so
 * each of those sources calls straight back into this activity.
 */
class EPFReaderActivity : BaseActivity(), EPFReaderFragment.FragmentListener,
    MessageDialog.CallBack, WebInterface.WebInterfaceListener,
    NavController.OnDestinationChangedListener {
    /**
     * Which bottom-sheet menu was last opened; saved to and restored from the instance state
     * bundle under "current_menu".
     */
    enum class CurrentMenu {
        CONTENTS,
        BOOKMARKS,
        BRIGHTNESS_THEME,
        TEXT_SETTINGS,
        SEARCH_DEFINE
    }

    /**
     * Created on first use by the volume popup, to read and set the music stream volume.
     */
    private val audioManager: AudioManager by lazy {
        getSystemService(AUDIO_SERVICE) as AudioManager
    }
    private lateinit var viewBinding: LayoutActivityReaderBinding
    private lateinit var bottomMenuBinding: LayoutBottomMenuBinding
    /**
     * Set in showMenu and restored from saved state; the toggling in showMenu relies on
     * currentMenuId instead.
     */
    private var currentMenu: CurrentMenu? = null
    /**
     * Bound in onCreate, so every method that touches the sheet must run after onCreate.
     */
    private lateinit var menuBottomSheetBehavior: BottomSheetBehavior<View>
    private var readerFragment: EPFReaderFragment? = null
    /**
     * True while the bars are hidden; onReaderTap flips it after each toggle, and enterFullScreen
     * and openOptionsMenu set it directly.
     */
    private var barsHidden = false
    /**
     * Holds the requested orientation constant from AppSetting or setOrientation; the initial -1
     * equals SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private var requestedOrientation: Int = -1
    private lateinit var windowInsetsController: WindowInsetsControllerCompat
    private var navController: NavController? = null
    /**
     * Destination id of the current menu, written only by onDestinationChanged; it stays -1 until
     * the first destination arrives, and onDestinationChanged uses that to skip tinting the first
     * one.
     */
    private var currentMenuId: Int = -1
    /**
     * Last state reported by the sheet callback; showMenu and onReaderTap compare it with
     * STATE_EXPANDED to decide whether to close the sheet.
     */
    private var bottomSheetState: Int = 0
    private var canToggleNativeMenu: Boolean = true
    private var canToggleWebMenu: Boolean = true
    /**
     * Filled from a string resource in updateScreenLayout; setBottomSheetGravity compares it with
     * "x_large".
     */
    private var screenSize: String = "normal"
    private var reviewRepository: InAppReviewRepository? = null
    /**
     * Latest page state from the reader; the page buttons and the label read it, and
     * updatePageIndicator writes its currentPage back.
     */
    private var stateInfo: CurrentStateInfo? = null
    private var preferences: SharedPreferences? = null
    /**
     * Handler for the delayed state refreshes and for cancelling hideBarsRunnable, bound to the
     * thread that builds the activity.
     */
    private val handler: Handler = Handler()

    /**
     * Compose state, so changes made by the quick search bar's actions redraw the bar.
     */
    private val searchResults = mutableStateOf(listOf<SearchResult>())
    private val searchIndex = mutableStateOf(0)
    private val webInterface = WebInterface()

    /**
     * Makes showHintIfNeeded show the hint at most once per activity instance.
     */
    private var hintShown = false
    private var readerMode: Int = 0
    private var url: String? = null
    private var downloadStatus: DownloadStatusEvent? = null
    /**
     * Becomes true once hasAudio has answered, so later states skip the audio check.
     */
    private var audioChecked = false
    private var stateLoaded = false
    /**
     * Guards setOnAddBookmarkListener so it is called for the first state that has more than one
     * page.
     */
    private var isFirstState = true
    /**
     * Follows the connectivity flow collected in onCreate; it picks online or offline wording for
     * the page label.
     */
    private var online = false
    private var playerStatus = ReaderPlayerStatus.PAUSED
    /**
     * Current audio speed; showSpeedMenu finds the checked row by formatting it, e.g. 1.25f gives
     * "1.25x".
     */
    private var speed: Float = 1.0f


    /**
     * Updates the screen layout according to the device configuration.
     */
    private fun updateScreenLayout() {
        val context: Context = this

        // Retrieve screen size from resources.
        screenSize = getString(R.string.p0)
        Timber.d("ScreenSize - %s", screenSize)


        // Determine orientation.
        val orientation: Int = resources.configuration.orientation

        // The search/define menu takes the full height, other menus half of it.
        val shiftToLeft: Boolean = currentMenuId == R.id.e1
        // For example R.id.e1 gives 1.0, and any other id, including -1 before a menu opens, gives
        // 0.5.
        val shiftFraction: Float = if (shiftToLeft) 1.0f else 0.5f

        // Fetch screen metrics and dimensions.
        val displayMetrics = context.resources.displayMetrics
        val heightPixels = displayMetrics.heightPixels
        val bottomBarHeight = context.resources.getDimensionPixelSize(R.dimen.b)
        val statusBarHeight = context.resources.getDimensionPixelSize(R.dimen.d)

        // Posted so the height is applied after the current layout pass, not during it.
        viewBinding.cardviewBottomSheet.post {
            adjustBottomSheetHeight(
                heightPixels,
                bottomBarHeight,
                statusBarHeight,
                shiftFraction
            )
        }

        // Apply the top system bar inset as margin.
        val viewToMove = findViewById<View>(R.id.overlay_panel)
        // Each inset dispatch re-applies the top margin, so the overlay panel follows the current
        // top system bar height.
        viewToMove.setOnApplyWindowInsetsListener { view, insets ->
            applyTopInsets(
                viewToMove,
                view,
                insets
            )
        }
    }


    private fun adjustBottomSheetHeight(
        heightPixels: Int,
        bottomBarHeight: Int,
        statusBarHeight: Int,
        shiftFraction: Float
    ) {

        // Screen height plus the bottom bar dimension minus the status bar dimension, scaled by
        // shiftFraction; e.g. 2000 + 120 - 80 = 2040 px gives 1020 px at 0.5 and 2040 px at 1.0.
        val availableHeight = heightPixels + bottomBarHeight - statusBarHeight
        val targetHeight = (availableHeight * shiftFraction).toInt()
        val layoutParams = viewBinding.cardviewBottomSheet.layoutParams
        layoutParams.height = targetHeight
        // Reassigning layoutParams makes the view request a new layout with the changed height.
        viewBinding.cardviewBottomSheet.layoutParams = layoutParams
    }

    private fun applyTopInsets(
        target: View,
        view: View,
        insets: WindowInsets
    ): WindowInsets {
        val params = target.layoutParams as ViewGroup.MarginLayoutParams
        // API 30 and up reads the system-bars inset type; older versions fall back to the
        // deprecated system window inset.
        params.topMargin =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.systemBars()).top
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetTop
            }
        target.layoutParams = params
        // The insets are returned as received, so the view's own dispatch still sees them.
        return insets
    }

    /**
     * Called when the activity is starting.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down, this Bundle contains the data it most
     * recently supplied in [onSaveInstanceState]. Otherwise, it is
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the window draws edge to edge before
        // any view is attached.
        configureWindowInsets()

        // Each connectivity change updates online and replays the stored state, so the page label
        // switches between online and offline wording. collectLatest drops a replay still running
        // when a newer value arrives, and the collection stops once the lifecycle falls below
        // CREATED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeConnectivityAsFlow(this@EPFReaderActivity)
                    .collectLatest {
                        online = it is ConnectionState.Available
                        onCurrentStateInfo(stateInfo)
                    }
            }
        }

        super.onCreate(savedInstanceState)

        viewBinding = LayoutActivityReaderBinding.inflate(layoutInflater)
        // The bottom menu is inflated on its own and added into panelFrame further down.
        bottomMenuBinding = LayoutBottomMenuBinding.inflate(layoutInflater)


        setContentView(viewBinding.root)

        // A no-op click listener makes the container clickable, so taps on it are consumed.
        viewBinding.fragmentContainerView.setOnClickListener {
            ignoreClick(it)
        }

        installNavigationInsets(viewBinding.fragmentContainerView)

        EPFApplication.getInstance(this)
            .getAppComponent()
            .inject(this)

        // Must be assigned before applyOrientationLock below, which dereferences it with !!.
        preferences = getSharedPreferences("APP_SETTINGS", MODE_PRIVATE)

        // Keeps the screen on, and turns it on, while this window is shown.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        requestedOrientation = AppSetting.getInstance(this).getOrientation()
        setRequestedOrientation(requestedOrientation)

        // The lock or the user's rotation applies only while no orientation has been picked, so a
        // saved portrait or landscape stays in effect.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) applyOrientationLock()


        // These extras are written by createIntent and createIntentWithLibrary; library_id
        // defaults to -1 when only createIntent was used.
        val title = intent.getStringExtra("webview_title")
        val partonToken = intent.getStringExtra("parton_token")
        val libraryId = intent.getIntExtra("library_id", -1)

        // The token is stored for the library id only when one was passed.
        partonToken?.let {
            EPFApplication.getSharedModel().savePartonToken(libraryId, it)
        }
        setScreenTitle(title)

        url = intent.extras?.getString("webview_url")

        val bundle = intent?.extras
        // Missing extras give an empty title and a null URL and library name.
        readerFragment = EPFReaderFragment.newInstance(
            bundle?.getString("webview_title") ?: "",
            bundle?.getString("webview_url"),
            bundle?.getString("webview_library_name")
        )
        // The fragment is tagged with its class simple name; onBackPressed and setOrientation look
        // it up by the same tag.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.e2,
                readerFragment!!,
                EPFReaderFragment::class.java.simpleName
            )
            .commit()

        // Restored after the fragment is created; a restored stateInfo lets the connectivity
        // replay redraw the label before the reader reports again.
        savedInstanceState?.let { bundle ->
            canToggleNativeMenu = bundle.getBoolean("can_toggle_native_menu")
            canToggleWebMenu = bundle.getBoolean("can_toggle_web_menu")
            currentMenu = bundle.getSerializable("current_menu") as CurrentMenu?
            stateInfo = bundle.getSerializable("current_state_info") as CurrentStateInfo?
        }

        // Frame and button names do not match their actions: backButton toggles playback,
        // playButton opens the speed popup and nextButton the volume popup, and those popups also
        // anchor to those buttons.
        bottomMenuBinding.run {
            thirdFrame.setOnClickListener(::onBookmarkClicked)
            fifthFrame.setOnClickListener(::onContentsClicked)
            sixthFrame.setOnClickListener(::onTextSettingsClicked)
            fourthFrame.setOnClickListener(::onBrightnessClicked)
            firstFrame.setOnClickListener(::onNextClicked)
            secondFrame.setOnClickListener(::onPreviousClicked)
            backButton.setOnClickListener(::onPlayPauseClicked)
            playButton.setOnClickListener(::onSpeedClicked)
            nextButton.setOnClickListener(::onVolumeClicked)

            progressSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {

                }

                // Values below 1 are clamped to page 1 and fractions are truncated, e.g. 0.4 goes
                // to page 1 and 7.9 to page 7.
                override fun onStopTrackingTouch(slider: Slider) {
                    val slideValue = max(1.0f, slider.value)
                    navigateToPage(slideValue.toInt())
                }

            })
        }

        // The control bar starts invisible; showInsetBar and hideInsetBar switch it as full-screen
        // mode changes.
        viewBinding.panelFrame.addView(bottomMenuBinding.root)
        viewBinding.panelFrame.visibility = View.INVISIBLE

        viewBinding.panelFrame.setOnApplyWindowInsetsListener { view, insets ->
            applyBottomInsets(view, insets)
        }


        // Every state change is copied into bottomSheetState, and the sheet starts hidden.
        menuBottomSheetBehavior = BottomSheetBehavior.from(viewBinding.cardviewBottomSheet)
        menuBottomSheetBehavior.apply {
            R0(true)
            M0(false)
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    bottomSheetState = newState
                }

            })
        }
        hideMenuSheet()

        // The sheet's NavController comes from the fragment_container host, and the listener sends
        // each navigation to onDestinationChanged.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        navController = navHostFragment.navController
        navController?.addOnDestinationChangedListener(this)

        // Sizes the sheet for the current menu and installs the overlay's inset listener.
        updateScreenLayout()
    }

    /**
     * Registers for reader callbacks and sets up the review request with one event, delayed 15
     * minutes; onStop unregisters and resets the review state.
     */
    override fun onStart() {
        webInterface.registerListener(this)

        reviewRepository?.setEventCount(1)
        reviewRepository?.delayReviewRequest(TimeUnit.MINUTES, 15)

        barsHidden = readerMode == 5
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        webInterface.unregisterListener(this)
        reviewRepository?.resetState()
    }

    override fun onDestroy() {
        // Clears the requested orientation as the activity goes away.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys match those read back in onCreate.
        outState.apply {
            putBoolean("can_toggle_web_menu", canToggleWebMenu)
            putBoolean("can_toggle_native_menu", canToggleNativeMenu)
            putSerializable("current_menu", currentMenu)
            putSerializable("current_state_info", stateInfo)
        }

        super.onSaveInstanceState(outState)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true keeps the menu key from reaching the default handling.
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * The fragment gets the back press first, and only when it declines does the activity finish
     * with RESULT_OK. When no reader fragment is found, the press is not passed on at all.
     */
    override fun onBackPressed() {
        val readerFragment = supportFragmentManager
            .findFragmentByTag(EPFReaderFragment::class.java.simpleName) as EPFReaderFragment?

        if (readerFragment != null && !readerFragment.handleBackPressed()) {
            // Exit the Reader
            prepareToFinish()
            setResult(Activity.RESULT_OK)

            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button finishes at once, without asking the fragment's back handling.
            android.R.id.home -> {
                prepareToFinish()

                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows no options menu; it brings the bars back when they are hidden and does nothing
     * otherwise.
     */
    override fun openOptionsMenu() {
        if (barsHidden) {
            barsHidden = false
            setFullScreen(false)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars are hidden again each time the window regains focus, for example after a
        // popup or dialog closes.
        if (hasFocus) {
            hideSystemBars()
        }
    }

    /**
     * Toggles or switches the sheet. If the requested menu is already current and expanded, it
     * closes and untints it. Otherwise it records the menu, navigates to its destination and
     * expands the sheet; the navigation lets onDestinationChanged update currentMenuId and the
     * icon tint. Nothing happens without a reader fragment.
     */
    private fun showMenu(
        epfReaderFragment: EPFReaderFragment?,
        currentMenu: CurrentMenu,
        currentMenuId: Int,
        isShiftToLeft: Boolean,
        args : Bundle = Bundle.EMPTY
    ) {

        epfReaderFragment ?: return


        // Alignment is applied before the toggle check, so it changes even when the call closes
        // the sheet.
        if (isShiftToLeft) {
            alignSheetLeft()
        } else {
            alignSheetRight()
        }

        if (this.currentMenuId == currentMenuId && bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            hideMenuSheet()
            tintMenuIcon(this.currentMenuId, false)
        } else {
            this.currentMenu = currentMenu


            // Arguments are passed only when the bundle has entries; the shared default
            // Bundle.EMPTY takes the plain navigate call.
            if (!args.isEmpty) {
                navController?.navigate(currentMenuId, args)
            } else {
                navController?.navigate(currentMenuId)
            }



            expandMenuSheet()
        }
    }

    private fun expandMenuSheet() {
        menuBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    /**
     * Called when the current menu is changed.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The old icon is untinted before currentMenuId moves on; e.g. going from bookmarks to
        // contents untints the third icon and tints the fifth.
        val currentIsNotSet = currentMenuId == -1
        tintMenuIcon(currentMenuId, false)
        currentMenuId = destination.id

        // The first destination is not highlighted.
        if (!currentIsNotSet) {
            tintMenuIcon(currentMenuId, true)
        }
    }

    /**
     * Applies and saves an orientation picked by the reader, re-hides the system bars and passes
     * the new value to the reader fragment.
     */
    fun setOrientation(i: Int) {
        Timber.v("orientation trigger: %d", i)
        this.requestedOrientation = i
        setRequestedOrientation(this.requestedOrientation)
        AppSetting.getInstance(this).setOrientation(this.requestedOrientation)


        hideSystemBars()
        val readerFragment = supportFragmentManager
            .findFragmentByTag(EPFReaderFragment::class.java.simpleName) as EPFReaderFragment?
        readerFragment?.onOrientationChanged(this.requestedOrientation)
    }


    /**
     * Only action code 1000 is handled: it cancels a pending hide, shows the bars and closes the
     * dialog.
     */
    override fun onDialogAction(i: Int) {
        if (i == 1000) {
            handler.removeCallbacks(this.hideBarsRunnable)
            setFullScreen(false)
            hideDialog()
        }
    }


    override fun cancelHideBars() {
        handler.removeCallbacks(this.hideBarsRunnable)
    }

    /**
     * Passes show straight to setFullScreen, where true means full screen with the bars hidden.
     */
    override fun showFullScreen(show: Boolean, delayHide: Long) {
        Timber.v("showFullScreen: show - %s", show)
        setFullScreen(show)
    }

    override fun onReaderTap() {
        // An open menu sheet is closed first, otherwise the bars are toggled.
        if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            hideMenuSheet()
        }else {
            // setFullScreen gets the negated barsHidden, so shown bars are hidden, and then the
            // flag is flipped to match.
            this.setFullScreen(!this.barsHidden)
            this.barsHidden = !this.barsHidden
        }
    }

    override fun enterFullScreen() {
        barsHidden = true
        setFullScreen(true)
    }

    override fun onPageChanged() {
        webInterface.refreshCurrentState(null)
    }

    // Hides the reader bars.
    private val hideBarsRunnable = Runnable {
        setFullScreen(true)
    }

    /**
     * Stores the event for updateDownloadStatus and asks for a fresh state half a second later. An
     * offline book posts a BookOfflineEvent, and a downloaded book adds its id to the downloaded
     * list; both use the segment id parsed from url.
     */
    override fun onBookDownloadStatus(event: DownloadStatusEvent) {
        this.downloadStatus = event

        handler.postDelayed({ refreshStateAfterDownload() }, 500L)
        if (event.offline == 1) {
            EventBus.getDefault().m(
                BookOfflineEvent(
                    StringUtil.parseSegmentId(url)
                )
            )
        }

        if (event.isDownloaded) {
            val segmentId = StringUtil.parseSegmentId(url)
            AppSetting.getInstance(this).addDownloadBookId(segmentId.toString())
        }
    }

    override fun onContentsRefreshed() {
       hideMenuSheet()
    }


    /**
     * Updates the page slider and the page indicator from the reader's current state.
     */
    override fun onCurrentStateInfo(stateInfo: CurrentStateInfo?) {

        // A null state, as in a connectivity replay before the first report, changes nothing.
        stateInfo ?: return

        // The callback shows or hides the audio controls depending on whether the book has audio.
        if (!this.audioChecked) {
            webInterface.hasAudio { hasAudio ->
                this.stateLoaded = true
                this.audioChecked = true
                bottomMenuBinding.audioControls.visibility = if (hasAudio) View.VISIBLE else View.GONE
            }
        }


        // The state is stored even for single-page books, which then skip the slider update below.
        this.stateInfo = stateInfo

        if (stateInfo.totalPages <= 1) {
            return
        }

        val from = stateInfo.valueFrom.toFloat()
        val to = stateInfo.totalPages.toFloat()
        val current = stateInfo.currentPage.toFloat()

        // Set before validation, so the bookmark listener is installed even when that first state
        // is rejected.
        if (isFirstState) {
            isFirstState = false
            webInterface.setOnAddBookmarkListener()
        }

        // Rejects an empty range or an out-of-range page, e.g. from 1 to 10 with page 11, before
        // the slider is touched.
        if (from >= to || current < from || current > to) {
            Timber.tag("jd.smith").e("Wrong state: $from - $to: $current")
            return
        }

        // The range is set before updatePageIndicator assigns the value, because the Material
        // Slider rejects a value outside its range.
        bottomMenuBinding.progressSlider.valueFrom = from
        bottomMenuBinding.progressSlider.valueTo = to

        updatePageIndicator(stateInfo.currentPage)


    }

    override fun onNewPage(page: Int) {
        updatePageIndicator(page)
    }

    /**
     * Does nothing before the first state or for a page past the last. Otherwise it moves the
     * slider and writes the page into stateInfo. It hides the previous button at the first page
     * and the next button at the last.
     */
    private fun updatePageIndicator(page: Int) {
        val stateInfo = this.stateInfo
        stateInfo ?: return
        if (page > stateInfo.totalPages) {
            return
        }

        bottomMenuBinding.progressSlider.value = page.toFloat()

        stateInfo.currentPage = page
        bottomMenuBinding.secondFrame.visibility =
            if (page <= stateInfo.valueFrom) View.INVISIBLE else View.VISIBLE
        bottomMenuBinding.firstFrame.visibility =
            if (page == stateInfo.totalPages) View.INVISIBLE else View.VISIBLE

        // Label rules: a preview online uses i0 in color k, a preview offline uses j0, and a full
        // book offline uses G0, the last two in color j. A full book online hands off to
        // updateDownloadStatus, which sets its own text and color.
        var labelText = ""
        var textColor = R.color.j
        if (stateInfo.isPreview){
            if (online) {
                labelText = getString(R.string.i0, page, stateInfo.totalPages)
                textColor = R.color.k
            } else {
                labelText = getString(R.string.j0, page, stateInfo.totalPages)
            }
        }
        else if (!online) {
            labelText = getString(R.string.G0, page, stateInfo.totalPages)
        }
        else{
            updateDownloadStatus(this.downloadStatus, page)
            return
        }

        bottomMenuBinding.labelText.run {
            text = labelText
            setTextColor(ResourcesCompat.getColor(this@EPFReaderActivity.resources, textColor, null))
        }


    }

    /**
     * Without a download event the label keeps its old text. Otherwise the first matching case
     * wins: downloaded, then validating, then downloading offline, then downloading. If none
     * matches, the label is cleared.
     */
    private fun updateDownloadStatus(downloadStatusEvent: DownloadStatusEvent?, page: Int) {
        downloadStatusEvent ?: return
        var title = ""
        if (downloadStatusEvent.isDownloaded && stateInfo != null) {
            title = getString(R.string.F0, page, stateInfo?.totalPages)
        } else if (downloadStatusEvent.isValidating) {
            title = "Calculating pages..."
        } else if (downloadStatusEvent.isDownloading && downloadStatusEvent.isOffline) {
            title = "Downloading ${downloadStatusEvent.percentage}%"
        } else if (downloadStatusEvent.isDownloading) {
            title = "Loading ${downloadStatusEvent.percentage}%"
        }

        bottomMenuBinding.labelText.run {
            text = title
            setTextColor(ResourcesCompat.getColor(resources, R.color.g, null))
        }
    }

    /**
     * The page is sent to the web interface only once a reader fragment exists.
     */
    private fun navigateToPage(page: Int) {

        readerFragment?.let {
            webInterface.navigateToPage(page)
        }
    }

    /**
     * Both refresh helpers ask the web interface for a new state without a callback.
     */
    private fun refreshStateAfterDownload() {
        webInterface.refreshCurrentState(null)
    }

    private fun refreshStateLater() {
        webInterface.refreshCurrentState(null)
    }

    /**
     * Pre-paginated books keep their current label; other books show the R.string.g text.
     */
    private fun updateBottomStatus() {
        if (stateInfo?.isPrePaginated == true) return

        bottomMenuBinding.labelText.setText(R.string.g)
    }

    private fun ignoreClick(view: View) {
    }

    private fun onVolumeClicked(view: View) {
        showVolumePopup()
    }

    private fun onBookmarkClicked(view: View) {
        openBookmarks()
    }

    private fun onContentsClicked(view: View) {
        openContentsMenu()
    }

    private fun onTextSettingsClicked(view: View) {
        openTextSettings()
    }

    private fun onBrightnessClicked(view: View) {
        openBrightnessMenu()
    }

    private fun onNextClicked(view: View) {
        showNextPage()
    }

    private fun onPreviousClicked(view: View) {
        showPreviousPage()
    }

    private fun onPlayPauseClicked(view: View) {
        togglePlayPause()
    }

    private fun onSpeedClicked(view: View) {
        showSpeedMenu()
    }

    /**
     * After a configuration change the sheet is resized. The text settings (y1) and brightness (x)
     * menus align right and every other menu aligns left. A state refresh follows four seconds
     * later.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateScreenLayout()
        if (currentMenuId == R.id.y1 || currentMenuId == R.id.x) {
            alignSheetRight()
        } else {
            alignSheetLeft()
        }

        updateBottomStatus()
        handler.postDelayed({ refreshStateLater() },4000)
    }

    /**
     * Uses the bottom system window inset as the control bar's bottom margin, keeping the bar
     * above the system bar.
     */
    private fun applyBottomInsets(view: View, i: WindowInsets): WindowInsets {
        val layoutParams = viewBinding.panelFrame.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = i.systemWindowInsetBottom
        viewBinding.panelFrame.layoutParams = layoutParams
        return i
    }

    /**
     * Gives the reader container bottom padding equal to the navigation bar height.
     */
    private fun installNavigationInsets(view: View) {
        view.setOnApplyWindowInsetsListener { view2: View, insets: WindowInsets ->
            applyNavigationPadding(
                view2,
                insets
            )
        }
    }

    private fun applyNavigationPadding(
        view: View,
        insets: WindowInsets
    ): WindowInsets {
        // API 30 and up reads only the navigation bar inset; older versions use the whole bottom
        // system window inset.
        val bottomInset: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.navigationBars())
                    .bottom
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetBottom
            }

        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            bottomInset
        )
        return insets
    }

    /**
     * Gravity changes only on x_large screens or in landscape; elsewhere the sheet keeps its
     * layout gravity.
     */
    private fun setBottomSheetGravity(gravity: Int) {
        val orientation = resources.configuration.orientation
        if (screenSize != "x_large" && orientation != Configuration.ORIENTATION_LANDSCAPE) return

        val lp = viewBinding.cardviewBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        lp.gravity = gravity
        viewBinding.cardviewBottomSheet.layoutParams = lp
    }

    /**
     * Shows a Compose search bar over the reader. It reads its index and result count from Compose
     * state, so each action's update redraws the bar.
     */
    fun showQuickSearchBar(searchResults: List<SearchResult>, currentElement: Int) {
        viewBinding.quickSearchBar.visibility = View.VISIBLE
        this.searchResults.value = searchResults
        this.searchIndex.value = currentElement
        viewBinding.quickSearchBar.setContent {
            val scope = rememberCoroutineScope()
            QuickSearchReaderBar(
                searchIndex.value,
                this.searchResults.value.size
            ) { searchBarAction ->
                when (searchBarAction) {
                    // Markers are cleared at once, but the results and index are reset 300 ms
                    // later, after the bar is hidden.
                    QuickSearchBarAction.CLOSE -> {
                        hideQuickSearchBar()
                        webInterface.clearSearchMarkers()

                        scope.launch {
                            delay(300)
                            this@EPFReaderActivity.searchResults.value =
                                emptyList()
                            searchIndex.value = 0
                        }
                    }

                    QuickSearchBarAction.NEXT -> {
                        // Moves only inside the list: with 3 results at index 2, NEXT gives 3,
                        // which is not below 3, so nothing happens. PREVIOUS stops the same way at
                        // index 0.
                        val newIndex = searchIndex.value + 1
                        if (newIndex < this@EPFReaderActivity.searchResults.value.size) {
                            webInterface.navigateToPage(
                                this@EPFReaderActivity.searchResults
                                    .value[newIndex].url
                            )
                            searchIndex.value = newIndex
                        }
                    }

                    QuickSearchBarAction.PREVIOUS -> {
                        val newIndex = searchIndex.value - 1
                        if (newIndex >= 0) {
                            webInterface.navigateToPage(
                                this@EPFReaderActivity.searchResults
                                    .value[newIndex].url
                            )
                            searchIndex.value = newIndex
                        }
                    }

                    // Clears markers and opens the search/define sheet with an empty query.
                    QuickSearchBarAction.SEARCH -> {
                        webInterface.clearSearchMarkers()
                        showDefineMenu()
                        hideQuickSearchBar()
                    }

                    else -> {}
                }
            }
        }
    }



    /**
     * Shows the reader navigation tip when DDD mode is not yet enabled.
     */
    fun showHintIfNeeded() {
        // The hint appears once per activity instance and never after markDddEnabled has been
        // recorded.
        val setting = AppSetting.getInstance(applicationContext)
        if (setting.isDddEnabled || hintShown) return

        hintShown = true
        viewBinding.rightPanel.run {
            visibility = View.VISIBLE
        }

        // Starts the tip chain: closeButton leads to showNavigationHint, prevIcon then plays
        // showTipAnimation, and its next click records the setting in onAudioBannerDismissed.
        viewBinding.closeButton.apply {
            setOnClickListener { showNavigationHint(viewBinding, it) }
        }
    }

    companion object {
        /**
         * Builds the reader intent carrying the URL and title extras that onCreate reads.
         */
        fun createIntent(
            activity: Activity?,
            url: String,
            title: String?
        ): Intent {
            return Intent(activity, EPFReaderActivity::class.java).apply {
                // The result of this check is not used.
                if (!url.startsWith("http://")) {
                    url.startsWith("https://")
                }
                putExtra("webview_url", url)
                putExtra("webview_title", title)
            }
        }

        /**
         * Adds the library name, id and token, which onCreate saves or passes on to the fragment.
         */
        fun createIntentWithLibrary(
            activity: Activity?,
            partonToken: String?,
            url: String,
            title: String?,
            libraryId: Int,
            libraryName : String?
        ): Intent {
            val intent = createIntent(activity, url = url, title = title)
            intent.putExtra("webview_library_name",libraryName)
            intent.putExtra("library_id", libraryId)
            intent.putExtra("parton_token", partonToken)
            return intent
        }
    }

    /**
     * Lets the window draw behind the system bars and keeps content out of display cutouts on API
     * 28 and up. A swipe shows the bars briefly, and light bar icons are chosen when night mode is
     * off.
     */
    private fun configureWindowInsets() {
        windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }

        windowInsetsController.run {
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            val isDarkMode =
                (resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES

            isAppearanceLightStatusBars = !isDarkMode
            isAppearanceLightNavigationBars = !isDarkMode
        }
    }

    private fun hideSystemBars() {
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Only the text settings, bookmarks, contents and brightness destinations have icons; any
     * other id, such as -1 or R.id.e1, returns without change.
     */
    private fun tintMenuIcon(id: Int, current: Boolean) {
        lateinit var iconView: ImageView
        val defColor = if (current) R.color.e else R.color.g
        val colorStateList =
            ColorStateList.valueOf(ResourcesCompat.getColor(resources, defColor, null))
        when (id) {
            R.id.y1 -> iconView = bottomMenuBinding.sixthIcon
            R.id.c -> iconView = bottomMenuBinding.thirdIcon
            R.id.t -> iconView = bottomMenuBinding.fifthIcon
            R.id.x -> iconView = bottomMenuBinding.fourthIcon
            else -> return
        }
        iconView.imageTintList = colorStateList
    }

    private fun alignSheetRight() {
        setBottomSheetGravity(GravityCompat.getAbsoluteGravity(GravityCompat.END, 0))
    }

    private fun alignSheetLeft() {
        setBottomSheetGravity(GravityCompat.getAbsoluteGravity(GravityCompat.START, 0))
    }

    /**
     * When the lock preference is on, the current orientation is kept, though the sensor may turn
     * it upside down; otherwise the user's rotation setting decides.
     */
    private fun applyOrientationLock() {
        setRequestedOrientation(
            if (preferences!!.getBoolean("isOrientationLocked", false)) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            }
        )
    }

    /**
     * Shows the speed list as a 90 by 180 dp popup under playButton, with the row for the current
     * speed checked.
     */
    private fun showSpeedMenu() {
        val popupView =
            LayoutInflater.from(this).inflate(R.layout.r, null)
        val popup = PopupWindow(
            popupView,
            UIUtil.dpToPx(this, 90f).toInt(),
            UIUtil.dpToPx(this, 180f).toInt(),
            true
        )
        popup.elevation = 10f

        val menuItems = arrayOf("0.5x", "1.0x", "1.25x", "1.5x", "2.0x")
        // For example speed 1.0f formats as "1.0x", index 1; a speed missing from the list gives
        // -1, and no row is checked.
        val checkedIndex = menuItems.indexOf("${speed}x")

        val listView = popupView.findViewById<ListView>(R.id.K0)
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.adapter = ArrayAdapter(this, R.layout.v, menuItems)
        // Posted so the row views exist when their colors are set.
        listView.post {
            highlightSpeedItem(listView, checkedIndex)
        }

        listView.setOnItemClickListener { adapterView, view, i, l ->
            onSpeedSelected(menuItems, popup, adapterView, view, i, l)
        }
        // The negative y offset pulls the popup 30 px up over its anchor.
        popup.showAsDropDown(
            bottomMenuBinding.playButton,
            0,
            -30
        )
    }

    /**
     * Checks only the selected row among the visible children, then colors each row's text from
     * the checked positions.
     */
    private fun highlightSpeedItem(listView: ListView, selectedIndex: Int) {
        for (i in 0 until listView.childCount) {
            listView.setItemChecked(i, i == selectedIndex)
        }

        val checkedPositions = listView.checkedItemPositions
        for (i in 0 until checkedPositions.size()) {
            val position = checkedPositions.keyAt(i)
            val checked = checkedPositions.valueAt(i)
            val textView = listView.getChildAt(position).findViewById<TextView>(R.id.w1)
            textView.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (checked) R.color.f else R.color.g
                )
            )
        }
        listView.invalidateViews()
    }

    private fun onSpeedSelected(
        menuItems: Array<String>,
        popup: PopupWindow,
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Drops the trailing x, e.g. "1.25x" becomes 1.25f. It is stored as the speed the next
        // popup checks and sent to the audio player.
        var selected = menuItems[position]
        selected = selected.substring(0, selected.length - 1)
        speed = selected.toFloat()

        applySpeed(speed)
        popup.dismiss()
    }

    private fun applySpeed(speed: Float) {
        webInterface.setAudioSpeed(speed)
    }

    /**
     * Replaces the first tip panel with the navigation tip panel.
     *
     * @param panelBinding The [LayoutActivityReaderBinding] reference.
     * @param rootView     The clicked view.
     */
    private fun showNavigationHint(panelBinding: LayoutActivityReaderBinding, rootView: View) {
        panelBinding.rightPanel.visibility = View.GONE
        panelBinding.menuIcon.setImageResource(R.drawable.b)

        panelBinding.leftPanel.visibility = View.VISIBLE

        // prevIcon's next click starts the tip animation.
        panelBinding.prevIcon.setOnClickListener(::onTipClicked)
    }

    private fun onTipClicked(view: View) {
        showTipAnimation()
    }

    /**
     * Plays two shakes of imgTip in turn, 150 px right and back and then 150 px left and back,
     * switching icons between them. After this, prevIcon's next click dismisses the tip.
     */
    private fun showTipAnimation() {

        viewBinding.pageText.setText(R.string.x0)
        viewBinding.zoomInIcon.visibility = View.VISIBLE
        viewBinding.imgTip.setImageResource(R.drawable.f)

        val shakeRight =
            createShakeAnimator(viewBinding.imgTip, 150f)
        val shakeLeft =
            createShakeAnimator(viewBinding.imgTip, -150f)
        shakeRight.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewBinding.menuIcon.setImageResource(R.drawable.a)
                viewBinding.zoomInIcon.visibility = View.INVISIBLE
                viewBinding.nextIcon.visibility = View.VISIBLE
                shakeLeft.start()
            }
        })

        shakeLeft.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewBinding.nextIcon.visibility = View.INVISIBLE
            }
        })
        AnimatorSet().apply {
            play(shakeRight)
            start()
        }

        viewBinding.prevIcon.setOnClickListener(::onAudioBannerDismissed)
    }

    private fun onAudioBannerDismissed(view: View) {
        viewBinding.leftPanel.visibility = View.GONE
        AppSetting.getInstance(applicationContext).markDddEnabled()
    }

    /**
     * Each animator runs 600 ms out and repeats once in reverse, so the view is back at its start
     * after 1200 ms.
     */
    private fun createShakeAnimator(
        target: View,
        shakeAmount: Float
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(target, "translationX", shakeAmount).apply {
            duration = 600
            interpolator = AccelerateInterpolator()
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
        }
    }

    /**
     * Bookmarks and contents align the sheet left, while text settings and brightness align it
     * right.
     */
    private fun openBookmarks() {
        showMenu(
            this.readerFragment,
            CurrentMenu.BOOKMARKS,
            R.id.c,
            true
        )
    }

    private fun openContentsMenu() {
        showMenu(
            this.readerFragment,
            CurrentMenu.CONTENTS,
            R.id.t,
            true
        )
    }

    private fun openTextSettings() {
        showMenu(
            this.readerFragment,
            CurrentMenu.TEXT_SETTINGS,
            R.id.y1,
            false
        )
    }

    private fun openBrightnessMenu() {
        showMenu(
            this.readerFragment,
            CurrentMenu.BRIGHTNESS_THEME,
            R.id.x,
            false
        )
    }

    /**
     * The seek bar's 0 to 100 range maps onto the music stream volume.
     */
    private fun showVolumePopup() {
        val popupView = LayoutInflater.from(this).inflate(R.layout.t, null)
        val popup = PopupWindow(
            popupView,
            UIUtil.dpToPx(this, 50f).toInt(),
            UIUtil.dpToPx(this, 215f).toInt(),
            true
        )
        popup.elevation = 10f

        val volumeSeekBar = popupView.findViewById<SeekBar>(R.id.g2)
        // Progress is set before the listener is attached, so the initial value is not written
        // back to the volume.
        volumeSeekBar.progress = (getVolumeFraction() * 100).toInt()
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                setVolumeLevel(i / 100.0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })


        popup.showAsDropDown(
            bottomMenuBinding.nextButton,
            0,
            -30
        )
    }

    /**
     * Scales to the stream maximum and truncates, e.g. 0.5 of 15 is 7.5, set as 7.
     */
    private fun setVolumeLevel(fraction: Double) {
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = (fraction * maxVolume).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI)
    }

    /**
     * E.g. volume 7 of 15 gives about 0.47, which the popup shows as 46.
     */
    private fun getVolumeFraction(): Double {
        val i = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        return i.toDouble() / audioManager
            .getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
    }

    fun getWebInterface(): WebInterface {
        return webInterface
    }

    /**
     * Asks for a fresh state as the bar reappears, so its slider and label can update.
     */
    private fun showInsetBar() {

        webInterface.refreshCurrentState(null)

        viewBinding.panelFrame.visibility = View.VISIBLE
    }


    private fun hideInsetBar() {
        viewBinding.panelFrame.visibility = View.INVISIBLE
    }


    /**
     * Moves the page locally before the reader reports back: currentPage changes by one, the
     * indicator is redrawn, and then the reader's own state is requested. Nothing happens without
     * a fragment and a state.
     */
    fun showPreviousPage() {
        if (readerFragment != null && stateInfo != null) {
            webInterface.navigateToPreviousPage()
            stateInfo?.currentPage = (stateInfo?.currentPage ?: 0) - 1
            updatePageIndicator(stateInfo?.currentPage ?: 0)
            webInterface.refreshCurrentState(null)
        }
    }

    fun showNextPage() {
        if (readerFragment != null && stateInfo != null) {
            webInterface.navigateToNextPage()
            stateInfo!!.currentPage += 1
            updatePageIndicator(stateInfo!!.currentPage)
            webInterface.refreshCurrentState(null)
        }
    }

    fun togglePlayPause() {

        // Passes the negation of playerStatus.value as the new play request.
        toggleAudioPlayer(!playerStatus.value)
    }


    /**
     * The status and icon switch at once, without waiting for the web interface, whose callback is
     * empty; icon d shows while playing and e while paused.
     */
    fun toggleAudioPlayer(shouldPlay: Boolean) {

        webInterface.togglePlayPause(shouldPlay) {}
        this.playerStatus =
            if (shouldPlay) ReaderPlayerStatus.PLAYING else ReaderPlayerStatus.PAUSED


        bottomMenuBinding.run {

            val icon = if (playerStatus == ReaderPlayerStatus.PLAYING) {
                R.drawable.d
            } else {
                R.drawable.e
            }

            backButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this@EPFReaderActivity,
                    icon
                )
            )
        }
    }

    /**
     * Resets the status to paused and shows the e icon.
     */
    fun onAudioStopped() {
        playerStatus = ReaderPlayerStatus.PAUSED
        bottomMenuBinding.backButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.e)
        )
    }

    /**
     * Hides the keyboard, passes 380 dp to S0, hides the sheet and untints the current menu icon.
     * showDefineMenu passes a different value to S0 before opening its sheet.
     */
    fun hideMenuSheet() {


        JSAKeyboardUtil.hideKeyboard(this@EPFReaderActivity)
        menuBottomSheetBehavior.S0(UIUtil.dpToPx(this@EPFReaderActivity, 380f).toInt())
        menuBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        tintMenuIcon(currentMenuId, false)
    }

    /**
     * True hides the overlay, system bars, control bar and sheet, and may show the first-time
     * hint. False shows the overlay, control bar and system bars but leaves the sheet as it is.
     * The keyboard is hidden in both cases.
     */
    fun setFullScreen(setFullScreen: Boolean) {

        Timber.v("toggle hide bar: state: %s", setFullScreen)

        if (setFullScreen) {
            showHintIfNeeded()
        }

        if (setFullScreen) {
            findViewById<View>(R.id.overlay_panel).visibility = View.GONE
            hideSystemBars()
            hideInsetBar()
            hideMenuSheet()
        } else {
            findViewById<View>(R.id.overlay_panel).visibility = View.VISIBLE
            showInsetBar()
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }

        JSAKeyboardUtil.hideKeyboard(this)
    }

    fun hideQuickSearchBar() {
        viewBinding.quickSearchBar.visibility = View.GONE
    }


    /**
     * Opens destination R.id.e1 at full height with the query and action ordinal, sending a null
     * action as 0. The args bundle always has entries, so showMenu navigates with it.
     */
    fun showDefineMenu(query: String = "", action: ContextMenuWebView.ContextualMenuAction? = null) {
        menuBottomSheetBehavior.S0((resources.displayMetrics.heightPixels * 1.2).toInt())
        val params = viewBinding.cardviewBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        viewBinding.cardviewBottomSheet.layoutParams = params

        val args = Bundle().apply {
            putString("args_query", query)
            putInt("args_action",action?.ordinal ?: 0)
        }

        showMenu(this.readerFragment,
            CurrentMenu.SEARCH_DEFINE,
            R.id.e1, false,args)
    }

    /**
     * Maps a 0 to 100 value to this window's brightness, e.g. 40 becomes 0.4; the system
     * brightness setting is not touched.
     */
    fun setBrightness(value: Float) {

        val brightness = value.div(100)

        Timber.v("onBrightnessChange : %s", brightness)

        val layoutParams :WindowManager.LayoutParams = window.attributes
        layoutParams.screenBrightness  = brightness
        window.attributes = layoutParams


    }

    /**
     * Null turns the review calls in onStart and onStop into no-ops.
     */
    fun setInAppReviewRepository(reviewRepository: InAppReviewRepository?) {
        this.reviewRepository = reviewRepository
    }
}
