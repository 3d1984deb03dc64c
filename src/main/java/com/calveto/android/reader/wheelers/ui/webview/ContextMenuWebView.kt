/*
 * A WebView with its own floating selection menu (highlight, search, define) that reports the
 * chosen action and the selected text through onContextualMenuAction. On touch, injected script
 * watches selection changes and calls a JavaScript bridge, which stores the text on the UI thread.
 * Long clicks start a floating action mode whose callback anchors the toolbar at the last
 * touch-down point and builds the menu from the stored text. Selection is tracked only after
 * setupTextSelectionInterface has been called.
 */
package com.calveto.android.reader.wheelers.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.ui.reader.components.ContextualMenuAction
import timber.log.Timber

class ContextMenuWebView : WebView {
    companion object {
        /**
         * Pixels taken off the touch-down y, lifting the menu's anchor rectangle above the finger.
         */
        private const val CONTEXT_MENU_BOTTOM_PADDING = 30
    }

    /**
     * Set when the page reports an empty selection, so the next onDestroyActionMode keeps focus;
     * it is reset after every destroy.
     */
    private var isDismissingFromOutsideTouch = false
    private var webViewSelectedText: String? = null
    private var lastTouchDownEvent: MotionEvent? = null
    private var actionModeCallback: ActionMode.Callback? = null
    private var textSelectionInterface: TextSelectionInterface? =
        null

    private var actionMode: ActionMode? = null
    var isPreview: Boolean = false

    var onContextualMenuAction: (ContextualMenuAction, selectedText: String) -> Unit = { _,_ -> }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * Whatever listener is passed is replaced: the installed one starts a floating action mode
     * unless in preview, and returns false so the long click counts as unhandled.
     */
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        super.setOnLongClickListener { v ->
            if(!isPreview) {
                actionMode = startActionMode(actionModeCallback, ActionMode.TYPE_FLOATING)
                v?.isSelected = true
            }
            false
        }
    }

    private fun detectTextSelection() {
        textSelectionInterface?.let {
            // Adds a selectionchange listener that forwards the page's selection to the bridge. It
            // runs on each touch once the bridge exists, and each run registers another listener.
            evaluateJavascript(
                """document.addEventListener('selectionchange', function() {
  var selectedText = window.getSelection().toString();
  TextSelectionInterface.onTextSelectionChanged(selectedText);
});""",
                null
            )
        }
    }

    fun hasTextSelection(): Boolean {
        return webViewSelectedText != null
    }

    /**
     * This is to capture the x and y coordinates from the last touch event
     * so we can use this to position our context menu and not just show it
     * at the top (render) of the application.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lastTouchDownEvent = event
            Timber.i("lastTouchDownEvent: $event")
        }

        // detect text selection start or end
        detectTextSelection()

        return super.onTouchEvent(event)
    }

    inner class CustomActionModeCallback(
        var contentLeft: Int = 0,
        var contentTop: Int = 0,
        var contentRight: Int = 0,
        var contentBottom: Int = 0
    ) : ActionMode.Callback2() {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.search -> {
                    onContextualMenuAction(ContextualMenuAction.SEARCH, webViewSelectedText ?: "")
                }
                R.id.define -> {
                    onContextualMenuAction(ContextualMenuAction.DEFINE, webViewSelectedText ?: "")
                }
                R.id.highlight -> {
                    onContextualMenuAction(ContextualMenuAction.HIGHLIGHT, webViewSelectedText ?: "")
                }
                else -> return false
            }
            // Only handled items close the menu; unknown ids return false and leave it open.
            mode?.finish()
            return true
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // In preview mode, returning false cancels the action mode before any menu shows.
            return !isPreview
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Focus is cleared only when the menu closes for a reason other than the selection
            // becoming empty.
            if (!isDismissingFromOutsideTouch) {
                clearFocus()
            }
            isDismissingFromOutsideTouch = false
            actionMode = null
        }

        override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
            outRect?.set(contentLeft, contentTop, contentRight, contentBottom)
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return setupActionModeMenus(webViewSelectedText ?: "", menu)
        }
    }

    fun setupActionModeMenus(selectedText: String, menu: Menu?): Boolean {
        // The menu is rebuilt on each prepare. Words are counted as spaces plus one after
        // trimming. "the quick brown" (3 words, 15 chars) gets HIGHLIGHT and SEARCH, "hello world"
        // gets all three, and over two words with over 30 chars gets HIGHLIGHT only. An empty
        // selection leaves the menu empty.
        menu?.clear()
        // Add more actions as need for a common selection event as below
        if (selectedText.isNotEmpty()) {
            menu?.add(-1, R.id.highlight, 1, "HIGHLIGHT")

            // more than two words (short selection): search only
            if (selectedText.trim().count { it == ' ' } + 1 > 2 && selectedText.length <= 30) {
                menu?.add(-1, R.id.search, 1, "SEARCH")

                // up to two words: search and define
            } else if (selectedText.trim().count { it == ' ' } + 1 <= 2 || selectedText.length <= 30) {
                menu?.add(-1, R.id.search, 1, "SEARCH")
                menu?.add(-1, R.id.define, 1, "DEFINE")
            }
        }
        return true
    }

    inner class TextSelectionInterface(
        var onTextSelectionEmpty: (ActionMode?) -> Unit = { },
        var onTextSelectionNotEmpty: (ActionMode?, selectedText: String) -> Unit
    ) {
        @JavascriptInterface
        fun onTextSelectionChanged(textSelection: String) = post {
            if (textSelection.isEmpty()) {
                webViewSelectedText = null
                isDismissingFromOutsideTouch = true
                onTextSelectionEmpty(actionMode)
            } else {
                webViewSelectedText = textSelection
                onTextSelectionNotEmpty(actionMode, textSelection)
            }
        }
    }

    fun setupTextSelectionInterface(
        onTextSelectionEmpty: (ActionMode?) -> Unit,
        onTextSelectionNotEmpty: (ActionMode?, selectedText: String) -> Unit
    ) {
        textSelectionInterface =
            TextSelectionInterface(
                onTextSelectionEmpty,
                onTextSelectionNotEmpty
            )
        // This name must match the global that the injected script calls.
        addJavascriptInterface(textSelectionInterface!!, "TextSelectionInterface")
        // This goes through the override above, so the lambda itself is never used.
        setOnLongClickListener { true }
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        // The callback passed in is replaced. Its rect runs from the last touch-down point, raised
        // by the padding, to the view's far corner: a touch at (120, 400) in a 1080x1920 view
        // gives (120, 370, 1080, 1920), and with no touch it is (0, -30, width, height).
        actionModeCallback = CustomActionModeCallback(
            lastTouchDownEvent?.x?.toInt() ?: 0,
            (lastTouchDownEvent?.y?.toInt() ?: 0) - CONTEXT_MENU_BOTTOM_PADDING,
            width,
            height
        )
        return parent.startActionModeForChild(this, actionModeCallback, type)
    }
}
