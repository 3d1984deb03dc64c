/*
 * Runs the display-settings panel of the reader's bottom menu. It takes the WebInterface from the
 * hosting EPFReaderActivity and restores the saved orientation lock and screen brightness, then in
 * onStart asks for the current state to choose a pre-paginated (epub or PDF) layout or a free-flow
 * layout. View events are forwarded to the web interface, and most completion callbacks call
 * reloadSettings, which fetches the settings again and rebinds the view. The theme fields
 * (themeColors, currentThemePos, currentThemeColor) are shared by loadThemeColors and
 * setCurrentThemeColor, which keep a single palette item marked current.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.brightness

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calveto.library.wheelers.ui.reader.CurrentStateInfo
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity
import com.calveto.library.wheelers.ui.reader.bottommenu.DisplaySettings
import com.calveto.library.wheelers.ui.reader.bottommenu.brightness.themecolor.ThemeColor
import com.calveto.library.wheelers.ui.reader.bottommenu.brightness.themecolor.ThemeColorUtil
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface
import com.calveto.library.wheelers.util.getScreenBrightnessPercent

class DisplayMenuFragment : Fragment(),
    BrightnessMenuMvcViewImpl.Listener, WebInterface.WebInterfaceListener {

    /**
     * Stored by the getCurrentStateInfo callback in onStart; until then reloadSettings does
     * nothing.
     */
    private var currentStateInfo: CurrentStateInfo? = null

    private var themeColors: List<ThemeColor>? = null

    /**
     * Read and reset in setCurrentThemeColor: a false value makes exactly one call return early
     * and restores it to true.
     */
    private var canSetCurrentThemeColor: Boolean = true

    private var currentThemeColor: String? = null

    /**
     * Index in themeColors of the item currently marked current, or -1 when none is.
     */
    private var currentThemePos: Int = -1

    /**
     * Brightness percent; loadSettings binds it to the view only when it is not -1.
     */
    private var screenBrightness: Int = 0

    private var sharedPreferences: SharedPreferences? = null

    private var isOrientationLocked: Boolean = false

    private var brightnessMenuMvcView: BrightnessMenuMvcViewImpl? = null

    private var webInterface: WebInterface? = null

    private val currentZoom = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        webInterface = (requireActivity() as EPFReaderActivity).getWebInterface()
        sharedPreferences = requireContext().getSharedPreferences(
            "APP_SETTINGS",
            Context.MODE_PRIVATE
        )
        // This key is written by lockDeviceRotation, so the lock survives the fragment being
        // recreated.
        isOrientationLocked = sharedPreferences!!.getBoolean(
            "isOrientationLocked",
            false
        )
        screenBrightness = requireContext().getScreenBrightnessPercent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        brightnessMenuMvcView = BrightnessMenuMvcViewImpl(inflater, container)
        brightnessMenuMvcView!!.registerListener(this)
        return brightnessMenuMvcView!!.rootView
    }

    override fun onStart() {
        super.onStart()
        // Passing null sets the default theme mode and builds the palette on the first call, so
        // setCurrentThemeColor has a list to search before any settings arrive.
        loadThemeColors(null)
        brightnessMenuMvcView?.setNightModeOff()
        webInterface?.let { webInterface ->
            webInterface.registerListener(this)
            webInterface.getCurrentStateInfo { currentStateInfoResponse ->
                currentStateInfo = currentStateInfoResponse
                // Pre-paginated content gets zoom controls; free-flow content has zoom disabled
                // and gets scroll and theme options instead.
                if (currentStateInfoResponse.isPrePaginated) {
                    if (currentStateInfoResponse.isEpub) {
                        brightnessMenuMvcView?.setPrePaginatedEpubMode()
                    } else {
                        brightnessMenuMvcView?.setPdfMode()
                    }
                    // Shows currentZoom (100) at first, then the web interface's own value once
                    // zoom is enabled.
                    brightnessMenuMvcView?.bindZoomValue(currentZoom)
                    webInterface.enableZoom()
                    brightnessMenuMvcView?.bindZoomValue(webInterface.getCurrentZoom())
                } else {
                    brightnessMenuMvcView!!.setFreeFlowMode()
                    webInterface.disableZoom()
                }

                // Called inside the callback because loadSettings needs isPrePaginated from the
                // response.
                loadSettings(currentStateInfoResponse.isPrePaginated)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with registerListener in onStart, so zoom callbacks stop reaching a stopped
        // fragment.
        webInterface?.unregisterListener(this)
    }

    override fun onSepiaThemeClicked() {
        webInterface?.setThemeColor("sepia") {
            reloadSettings()
        }
    }

    override fun onDefaultThemeClicked() {
        webInterface?.setThemeColor("white") {
            reloadSettings()
        }
    }

    override fun onOrientationLockChanged(isLocked: Boolean) {
        lockDeviceRotation(isLocked)
    }

    override fun onBrightnessChanged(value: Float) {
        // Truncates toward zero, e.g. 57.9 becomes 57.
        screenBrightness = value.toInt()
        setBrightness(value)
    }

    override fun onTextBrightnessChanged(value: Float) {
        webInterface?.setTextBrightness(value.toInt()) {
            reloadSettings()
        }
    }

    override fun onVerticalScrollDirectionClicked() {
        webInterface?.setVerticalScrollDirection {
            brightnessMenuMvcView?.setVerticalScrollDirectionMode()
            reloadSettings()
        }
    }

    override fun onHorizontalScrollDirectionClicked() {
        webInterface?.setHorizontalScrollDirection {
            brightnessMenuMvcView?.setHorizontalScrollDirectionMode()
            reloadSettings()
        }
    }

    override fun onThemeColorClicked(item: ThemeColor) {
        // Moves the highlight right away; if the reloaded settings report the same theme name, the
        // second setCurrentThemeColor call changes nothing because it matches currentThemeColor.
        setCurrentThemeColor(item.name)
        webInterface?.setThemeColor(item.name) {
            reloadSettings()
        }
    }

    override fun onZoomPlusClicked() {
        webInterface?.increaseZoom()
    }

    override fun onZoomMinusClicked() {
        webInterface?.decreaseZoom()
    }

    override fun onZoomChanged(zoomPercent: Int) {
        // Called through WebInterfaceListener when the zoom changes, including after the plus and
        // minus buttons.
        brightnessMenuMvcView?.bindZoomValue(zoomPercent)
    }

    override fun onNightReadingOnClicked() {
        webInterface?.setNightMode(true) {
            brightnessMenuMvcView?.setNightModeOn()
            reloadSettings()
        }
    }

    override fun onNightReadingOffClicked() {
        webInterface?.setNightMode(false) {
            brightnessMenuMvcView?.setNightModeOff()
            reloadSettings()
        }
    }

    override fun hideMenuBottomSheet() {
        (requireActivity() as EPFReaderActivity).hideMenuSheet()
    }

    @SuppressLint
    private fun lockDeviceRotation(lock: Boolean) {
        // Saved before the orientation is applied, so onCreate restores the same lock state next
        // time.
        sharedPreferences?.edit()?.putBoolean("isOrientationLocked", lock)?.apply()
        isOrientationLocked = lock
        if (lock) {
            // Locking keeps the current orientation family; SENSOR_LANDSCAPE or SENSOR_PORTRAIT
            // still allows turning the device to the opposite side within that family.
            val displayRotation = requireContext().applicationContext.resources.configuration.orientation

            if (displayRotation == Configuration.ORIENTATION_LANDSCAPE) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        } else {
            // FULL_USER returns rotation control to the user's system rotation setting.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }
    }

    private fun setBrightness(value: Float) {
        // Converts the percent to the window's 0 to 1 range, e.g. 40 becomes 0.4f.
        val screenBrightnessValue = value / 100.0f
        requireActivity().window.attributes?.run {
            screenBrightness = screenBrightnessValue
            // The attributes must be assigned back to the window for the new brightness to take
            // effect.
            requireActivity().window.attributes = this
        }
    }

    private fun reloadSettings() {
        currentStateInfo?.let {
            loadSettings(it.isPrePaginated)
        }
    }

    private fun loadSettings(isPrePaginated: Boolean) {
        webInterface?.getSettings { displaySettings ->
            brightnessMenuMvcView?.bindSettings(displaySettings)
            brightnessMenuMvcView?.bindOrientationLock(isOrientationLocked)

            // The theme palette applies only to free-flow content.
            if (!isPrePaginated) {
                loadThemeColors(displaySettings)
            }

            // -1 means no brightness value is known, so the slider keeps its current position.
            if (screenBrightness != -1) {
                brightnessMenuMvcView?.bindBrightness(screenBrightness)
            }
        }
    }

    private fun loadThemeColors(displaySettings: DisplaySettings?) {
        if (displaySettings == null) {
            brightnessMenuMvcView?.setDefaultThemeMode()
        } else {
            // "white" and "sepia" have dedicated buttons; any other theme name is treated as one
            // of the custom palette colors.
            when (displaySettings.theme) {
                "white" -> {
                    brightnessMenuMvcView?.setDefaultThemeMode()
                }
                "sepia" -> {
                    brightnessMenuMvcView?.setSepiaThemeMode()
                }
                else -> {
                    brightnessMenuMvcView?.setCustomThemeMode()
                }
            }

            setCurrentThemeColor(displaySettings.theme)
        }

        // Built only once per fragment instance, so later calls reuse the same list and its
        // current flags.
        if (themeColors == null) {
            themeColors = ThemeColorUtil.createThemeColors()
            brightnessMenuMvcView?.bindThemeColors(themeColors!!)
        }
    }

    private fun setCurrentThemeColor(theme: String) {
        if (!canSetCurrentThemeColor) {
            canSetCurrentThemeColor = true
            return
        }

        // Returns if the palette has not been built yet; no highlight is changed.
        if (themeColors.isNullOrEmpty()) {
            return
        }

        // Finds the first color named theme and exits early if it is already current. For example,
        // with index 2 current and a click on index 5, item 2 is cleared and notified, item 5 is
        // marked and notified, and currentThemePos becomes 5.
        themeColors?.forEachIndexed { index, color ->
            if (color.name == theme && theme != currentThemeColor) {
                if (currentThemePos != -1) {
                    themeColors!![currentThemePos].current = false
                    brightnessMenuMvcView!!.notifyItemChanged(currentThemePos)
                }

                color.current = true
                brightnessMenuMvcView!!.notifyItemChanged(index)
                currentThemePos = index
                currentThemeColor = theme
                return
            }
        }
    }
}
