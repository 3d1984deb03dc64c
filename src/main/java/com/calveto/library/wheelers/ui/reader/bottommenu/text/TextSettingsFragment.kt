/*
 * Shows the reader's text settings in a bottom sheet and applies changes through a web interface
 * taken from the hosting EPFReaderActivity. onCreate fetches that interface, onCreateView builds
 * the view and registers this fragment as its listener, and onStart queries the current state to
 * pick pre-paginated or free-flow mode. Each user action sends one change and, in its callback,
 * reloads every setting so the controls mirror what the reader reports. Font selection is tracked
 * by position and id so that only the affected rows are redrawn.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity
import com.calveto.library.wheelers.ui.reader.bottommenu.text.fonttype.FontType
import com.calveto.library.wheelers.ui.reader.bottommenu.text.fonttype.FontTypeUtil
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface

class TextSettingsFragment: Fragment(), TextSettingsMenuMvcViewImpl.Listener {

    private var textSettingsMenuMvcView: TextSettingsMenuMvcViewImpl? = null

    private var fontTypes: List<FontType> = emptyList()     //List of available font types
    /**
     * -1 means no font row is marked yet, so there is no previous row to unmark.
     */
    private var currentFontPos = -1                         // position of the application font in the custom recycler view
    /**
     * Id of the marked font, compared in setCurrentFontType so that reselecting the same font does
     * nothing.
     */
    private var currentFontType: String? = null

    private var webInterface: WebInterface? = null          // Interface obtained from the reader activity

    // When the TextSettingFragment loads , its connects to the MVC View implementation
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        textSettingsMenuMvcView = TextSettingsMenuMvcViewImpl(inflater, container)
        textSettingsMenuMvcView!!.registerListener(this)
        return textSettingsMenuMvcView!!.rootView
    }

    // Récuperation du webInterface à l'intérieur de EPFReaderActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webInterface = (requireActivity() as EPFReaderActivity).getWebInterface()
    }

    override fun onStart() {
        super.onStart()
        // Pre-paginated mode is set before the state query, so if webInterface is null the view
        // stays in that mode and settings are never loaded.
        textSettingsMenuMvcView?.setPrePaginatedMode()
        // Only the tenth component of the state is used; the other nine are ignored.
        webInterface?.getCurrentStateInfo { (_, _, _, _, _, _, _, _, _, isPrePaginated) ->

            if (isPrePaginated) {
                textSettingsMenuMvcView?.setPrePaginatedMode()
            } else {
                textSettingsMenuMvcView?.setFreeFlowMode()
                loadSettings()
            }

        }

    }

    override fun onJustifyClicked() {
        webInterface?.setAlignment("justify") { loadSettings() }
    }

    override fun onAlignLeftClicked() {
        webInterface?.setAlignment("left") { loadSettings() }
    }

    override fun onSingleClicked() {
        webInterface?.setColumns("single") { loadSettings() }
    }

    override fun onMultipleClicked() {
        webInterface?.setColumns("multi") { loadSettings() }
    }

    override fun onFontTypeClicked(fontType: FontType) {
        // The row is marked at once. When the later loadSettings passes the same id back,
        // setCurrentFontType finds it already current and does nothing.
        setCurrentFontType(fontType.fontId)
        webInterface?.setFontType(fontType.fontId) { loadSettings() }
    }

    override fun onFontSizeChanged(value: Float) {
        // Font size and letter and word spacing are truncated to Int, so 14.7 becomes 14, while
        // line spacing keeps its Float value.
        webInterface?.setFontSize(value.toInt()) { loadSettings() }
    }

    override fun onLetterSpacingChanged(value: Float) {
        webInterface?.setLetterSpacing(value.toInt()) { loadSettings() }
    }

    override fun onWordSpacingChanged(value: Float) {
        webInterface?.setWordSpacing(value.toInt()) { loadSettings() }
    }

    override fun onLineSpacingChanged(value: Float) {
        webInterface?.setLineSpacing(value) { loadSettings() }
    }

    override fun onLaunchDyslexiaSettings() {
        webInterface?.actionDyslexically()
    }

    override fun onHideMenuBottomSheet() {
        (requireActivity() as EPFReaderActivity).hideMenuSheet()
    }

    private fun loadSettings() {
        // The font list is built and bound only on the first load, and later loads reuse it.
        // Selection marks set by setCurrentFontType therefore survive across reloads.
        if (fontTypes.isEmpty()) {
            fontTypes = FontTypeUtil.createFontTypes()
            textSettingsMenuMvcView?.bindFontTypes(fontTypes)  // bind the fonts to the view
        }
        webInterface?.getSettings { settings ->
            textSettingsMenuMvcView?.bindSettings(settings)  // bind the new setting to the view
            // Any alignment other than "left" shows justify, and any columns value other than
            // "single" shows multiple.
            if (settings.alignment == "left") textSettingsMenuMvcView?.setAlignLeftMode() else textSettingsMenuMvcView?.setJustifyMode()
            if (settings.columns == "single") textSettingsMenuMvcView?.setSingleMode() else textSettingsMenuMvcView?.setMultipleMode()
            val selectedFontType = settings.fontType
            setCurrentFontType(selectedFontType)
        }
    }

    /**
     * A linear scan that does nothing if the list is empty, the id is unknown or the id is already
     * current. With fonts A, B and C and A marked at 0, passing C's id unmarks and refreshes row
     * 0, marks row 2, stores position 2 and scrolls there.
     */
    private fun setCurrentFontType(fontId: String) {
        if (fontTypes.isNotEmpty()) {
            for (position in fontTypes.indices) {
                val currentFontType = fontTypes[position]
                if (currentFontType.fontId == fontId && fontId != this.currentFontType) {
                    // Unselect the previous font type
                    if (currentFontPos != -1) {
                        fontTypes[currentFontPos].setCurrent(false)
                        textSettingsMenuMvcView!!.notifyItemChanged(currentFontPos)
                    }

                    // Select the new font type
                    currentFontType.setCurrent(true)
                    textSettingsMenuMvcView?.notifyItemChanged(position)
                    currentFontPos = position
                    this.currentFontType = fontId
                    textSettingsMenuMvcView?.scrollToFont(position)
                    break
                }
            }
        }
    }
}
