/*
 * Inflates the reader's display-settings bottom menu and turns taps, switch changes and slider
 * drags into calls on every registered Listener. Selectable options come in groups of cards:
 * theme, night reading and scroll direction. A group shows its choice by raising one card and
 * flattening its siblings. The bind methods and set*Mode methods push state into the view from
 * outside without calling listeners, and the slider callbacks ignore changes that did not come
 * from the user. Three format modes (free flow, PDF, pre-paginated EPUB) decide which rows of the
 * layout are visible.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.brightness

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calveto.library.R
import com.calveto.library.databinding.LayoutBrightnessThemeSettingsMenuBinding
import com.calveto.library.wheelers.ui.common.views.ObservableMvcView
import com.calveto.library.wheelers.ui.reader.bottommenu.DisplaySettings
import com.calveto.library.wheelers.ui.reader.bottommenu.brightness.themecolor.ThemeColor
import com.calveto.library.wheelers.ui.reader.bottommenu.brightness.themecolor.ThemeColorAdapter
import com.calveto.library.wheelers.util.NumberUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider

class BrightnessMenuMvcViewImpl(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?
) : ObservableMvcView<BrightnessMenuMvcViewImpl.Listener>(), ThemeColorAdapter.OnItemClickListener {

    /**
     * Inflated without attaching to parent; its root becomes rootView in init, so the caller
     * decides where the menu is placed.
     */
    private val viewBinding = LayoutBrightnessThemeSettingsMenuBinding
        .inflate(layoutInflater, parent, false)

    /**
     * Pixel size of the lift given to the selected card in each group; a deselected card drops to
     * zero.
     */
    private val elevation: Int
    private val themeColorAdapter: ThemeColorAdapter

    init {
        this.rootView = viewBinding.root
        this.elevation = this.context.resources
            .getDimensionPixelSize(R.dimen.c)

        // The adapter takes this view as its click listener, so palette taps come back through
        // onItemClicked.
        this.themeColorAdapter = ThemeColorAdapter(this)
        viewBinding.recyclerList.adapter = this.themeColorAdapter
        viewBinding.sliderSecond.addOnChangeListener(::onTextBrightnessSliderChanged)
        viewBinding.sliderFirst.addOnChangeListener(::onBrightnessSliderChanged)

        // Each selection click restyles the cards locally before notifying listeners, so the menu
        // shows the new choice whatever the listeners do.
        viewBinding.cardviewThemeSepia.setOnClickListener {
            this.setSepiaThemeMode()
            this.listeners.forEach { it.onSepiaThemeClicked() }
        }

        viewBinding.cardviewThemeCustom.setOnClickListener {
            this.setCustomThemeMode()
        }

        viewBinding.cardviewThemeDefault.setOnClickListener {
            this.setDefaultThemeMode()
            this.listeners.forEach { it.onDefaultThemeClicked() }
        }

        viewBinding.cardviewNightReadingOff.setOnClickListener {
            this.setNightModeOff()
            this.listeners.forEach { it.onNightReadingOffClicked() }
        }

        viewBinding.cardviewNightReadingOn.setOnClickListener {
            this.setNightModeOn()
            this.listeners.forEach { it.onNightReadingOnClicked() }
        }

        viewBinding.cardviewScrollDirectionHorizontal.setOnClickListener {
            this.setHorizontalScrollDirectionMode()
            this.listeners.forEach { it.onHorizontalScrollDirectionClicked() }
        }

        viewBinding.cardviewScrollDirectionVertical.setOnClickListener {
            this.setVerticalScrollDirectionMode()
            this.listeners.forEach { it.onVerticalScrollDirectionClicked() }
        }

        viewBinding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            this.listeners.forEach { it.onOrientationLockChanged(isChecked) }
        }

        // frameEnd is wired to zoom minus and frameStart to zoom plus.
        viewBinding.frameEnd.setOnClickListener {
            this.listeners.forEach { it.onZoomMinusClicked() }
        }

        viewBinding.frameStart.setOnClickListener {
            this.listeners.forEach { it.onZoomPlusClicked() }
        }

        viewBinding.iconA.setOnClickListener {
            this.listeners.forEach { it.hideMenuBottomSheet() }
        }
    }

    // Only changes made by the user are forwarded to the listeners.
    private fun onTextBrightnessSliderChanged(
        slider: Slider, value: Float, fromUser: Boolean
    ) {
        // Programmatic sets from bindBrightness and bindSettings arrive with fromUser false, so
        // writing state back into the slider does not echo it to listeners.
        if (!fromUser) return
        this.listeners.forEach { it.onTextBrightnessChanged(slider.value) }
    }

    private fun onBrightnessSliderChanged(
        slider: Slider, value: Float, fromUser: Boolean
    ) {
        if (!fromUser) return
        this.listeners.forEach { it.onBrightnessChanged(slider.value) }
    }

    interface Listener {
        fun onBrightnessChanged(value: Float)
        fun onDefaultThemeClicked()
        fun onHorizontalScrollDirectionClicked()
        fun onNightReadingOffClicked()
        fun onNightReadingOnClicked()
        fun onOrientationLockChanged(isLocked: Boolean)
        fun onSepiaThemeClicked()
        fun onTextBrightnessChanged(value: Float)
        fun onVerticalScrollDirectionClicked()
        fun hideMenuBottomSheet()
        fun onThemeColorClicked(item: ThemeColor)
        fun onZoomMinusClicked()
        fun onZoomPlusClicked()
    }

    /**
     * The selected look is this elevation plus the R.color.a background. setCardViewDeactivated
     * undoes both, so each pair of calls leaves one card in a group looking selected.
     */
    private fun setCardViewActivated(cardView: MaterialCardView) {
        cardView.cardElevation = this.elevation.toFloat()
        cardView.setCardBackgroundColor(context.getColor(R.color.a))
    }

    private fun setCardViewDeactivated(cardView: MaterialCardView) {
        cardView.cardElevation = 0f
        cardView.setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Passes the value through NumberUtils.clamp with the slider's own valueFrom and valueTo,
     * because a Material Slider rejects a value outside its range.
     */
    fun bindBrightness(screenBrightness: Int) {
        val clamped = NumberUtils.clamp(
            screenBrightness,
            viewBinding.sliderFirst.valueFrom,
            viewBinding.sliderFirst.valueTo
        )
        viewBinding.sliderFirst.value = clamped
    }

    fun bindOrientationLock(isOrientationLocked: Boolean) {
        viewBinding.switchToggle.isChecked = isOrientationLocked
    }

    /**
     * The contrast value goes to sliderSecond, the slider whose user changes are reported as text
     * brightness. The night-reading and scroll-direction cards are restyled directly, with no
     * listener call.
     */
    fun bindSettings(settings: DisplaySettings) {
        viewBinding.sliderSecond.value = settings.contrast
        if (settings.isNightMode) this.setNightModeOn()
        else this.setNightModeOff()
        if (settings.isVerticalScrollDirection) this.setVerticalScrollDirectionMode()
        else this.setHorizontalScrollDirectionMode()
    }

    /**
     * The list, which may be null, is handed to the adapter unchanged.
     */
    fun bindThemeColors(themeColors: List<ThemeColor>?) {
        this.themeColorAdapter.addData(themeColors)
    }

    @SuppressLint
    fun bindZoomValue(value: Int) {
        // Shows the value as a percentage label; 120 becomes "120%".
        viewBinding.labelG.text = "$value%"
    }

    fun hideThemeColorPalette() {
        viewBinding.recyclerList.visibility = View.GONE
    }

    /**
     * Lets the caller refresh a single palette entry, by adapter position, after its selection
     * state changes.
     */
    fun notifyItemChanged(itemPosition: Int) {
        this.themeColorAdapter.notifyItemChanged(itemPosition)
    }

    /**
     * Forwards a palette tap from the adapter to every listener.
     */
    override fun onItemClicked(item: ThemeColor) {
        this.listeners.forEach { it.onThemeColorClicked(item) }
    }

    /**
     * Selects the custom card and shows separatorG while hiding separatorH. The palette is not
     * shown at once but posted to the main looper 200 ms later, after the restyling above.
     */
    fun setCustomThemeMode() {
        this.setCardViewActivated(viewBinding.cardviewThemeCustom)
        this.setCardViewDeactivated(viewBinding.cardviewThemeSepia)
        this.setCardViewDeactivated(viewBinding.cardviewThemeDefault)
        viewBinding.separatorG.visibility = View.VISIBLE
        viewBinding.separatorH.visibility = View.INVISIBLE

        Handler(Looper.getMainLooper()).postDelayed({
            this.showThemeColorPalette()
        }, 200)
    }

    /**
     * Default selected: separatorH visible, separatorG invisible, palette hidden straight away.
     */
    fun setDefaultThemeMode() {
        this.setCardViewActivated(viewBinding.cardviewThemeDefault)
        this.setCardViewDeactivated(viewBinding.cardviewThemeSepia)
        this.setCardViewDeactivated(viewBinding.cardviewThemeCustom)
        viewBinding.separatorG.visibility = View.INVISIBLE
        viewBinding.separatorH.visibility = View.VISIBLE
        this.hideThemeColorPalette()
    }

    /**
     * Free-flow layout shows rowD, rowE and rowA and hides rowC and rowF.
     */
    fun setFreeFlowMode() {
        viewBinding.rowC.visibility = View.GONE
        viewBinding.rowF.visibility = View.GONE
        viewBinding.rowD.visibility = View.VISIBLE
        viewBinding.rowE.visibility = View.VISIBLE
        viewBinding.rowA.visibility = View.VISIBLE
    }

    fun setHorizontalScrollDirectionMode() {
        this.setCardViewActivated(viewBinding.cardviewScrollDirectionHorizontal)
        this.setCardViewDeactivated(viewBinding.cardviewScrollDirectionVertical)
    }

    fun setNightModeOff() {
        this.setCardViewActivated(viewBinding.cardviewNightReadingOff)
        this.setCardViewDeactivated(viewBinding.cardviewNightReadingOn)
    }

    fun setNightModeOn() {
        this.setCardViewActivated(viewBinding.cardviewNightReadingOn)
        this.setCardViewDeactivated(viewBinding.cardviewNightReadingOff)
    }

    /**
     * PDF layout is the inverse of free flow: rowF and rowC shown, rowD, rowE and rowA hidden.
     */
    fun setPdfMode() {
        viewBinding.rowF.visibility = View.VISIBLE
        viewBinding.rowC.visibility = View.VISIBLE
        viewBinding.rowD.visibility = View.GONE
        viewBinding.rowE.visibility = View.GONE
        viewBinding.rowA.visibility = View.GONE
    }

    /**
     * Pre-paginated EPUB keeps only rowF visible.
     */
    fun setPrePaginatedEpubMode() {
        viewBinding.rowF.visibility = View.VISIBLE
        viewBinding.rowC.visibility = View.GONE
        viewBinding.rowD.visibility = View.GONE
        viewBinding.rowE.visibility = View.GONE
        viewBinding.rowA.visibility = View.GONE
    }

    /**
     * Sepia hides both separators and the palette.
     */
    fun setSepiaThemeMode() {
        this.setCardViewActivated(viewBinding.cardviewThemeSepia)
        this.setCardViewDeactivated(viewBinding.cardviewThemeDefault)
        this.setCardViewDeactivated(viewBinding.cardviewThemeCustom)
        viewBinding.separatorG.visibility = View.INVISIBLE
        viewBinding.separatorH.visibility = View.INVISIBLE
        this.hideThemeColorPalette()
    }

    fun setVerticalScrollDirectionMode() {
        this.setCardViewActivated(viewBinding.cardviewScrollDirectionVertical)
        this.setCardViewDeactivated(viewBinding.cardviewScrollDirectionHorizontal)
    }

    fun showThemeColorPalette() {
        viewBinding.recyclerList.visibility = View.VISIBLE
    }
}
