/*
 * A full-screen dialog for creating or editing one highlight: choosing its color, writing a note,
 * or removing it. The mode and bookmark come from the fragment arguments, and the WebInterface
 * comes from the host EPFReaderActivity. Every change goes through that WebInterface. Each color
 * tap saves at once through saveHighlight, which copies currentBookmark with the note and the
 * color name. In NEW mode, closing the dialog removes the highlight instead of just dismissing it.
 */
package com.calveto.android.reader.wheelers.ui.reader.highlight

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.calveto.android.databinding.HighlightDialogFragmentBinding
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.Annotation
import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderActivity
import timber.log.Timber
import java.util.Locale

class HighlightDialogFragment : DialogFragment() {
    private var _binding: HighlightDialogFragmentBinding? = null
    /**
     * Null outside the onCreateView to onDestroyView window. Late callbacks such as the
     * getBookmarks result then do nothing, because every use is a safe call.
     */
    private val binding get() = _binding

    companion object {
        const val ARG_BOOKMARK = "arg_bookmark"
        const val ARG_HIGHLIGHT_MODE = "arg_highlight_mode"
        const val ARG_SELECTED_TEXT = "arg_selected_text"
        const val NEW_BOOKMARK_REFERENCE = "arg_new_bookmark_reference"
    }

    private val tickDrawable by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick_mark_full) }
    private var currentBookmark: Annotation? = null
    private var webInterface: WebInterface? = null
    /**
     * Yellow is the fallback, replaced in onViewCreated by the last color stored on the
     * WebInterface.
     */
    private var selectedHighlightColor = HighlightColor.YELLOW
    private var highlightMode = HighlightMode.NEW

    /**
     * Shared by the four color buttons and also called directly. A tap ticks the chosen button and
     * saves immediately, so it has no separate confirm step.
     */
    private val colorSelectionClickListener =
        View.OnClickListener {
            // A view id that matches no color falls back to YELLOW.
            selectedHighlightColor = HighlightColor.getHighlightColorFromViewId(it.id) ?: HighlightColor.YELLOW
            clearColorTicks()
            (it as ImageButton).setImageDrawable(tickDrawable)
            saveHighlight()
        }

    /**
     * Clears the tick from all four buttons, so only the one set afterwards shows a tick.
     */
    private fun clearColorTicks() {
        binding?.apply {
            listOf(blueButton, greenButton, orangeButton, purpleButton).forEach {
                it.setImageDrawable(null)
            }
        }
    }

    /**
     * Does nothing when there is no current bookmark. It dismisses only if state is not yet saved,
     * because dismissing commits a fragment transaction, which is not allowed after
     * onSaveInstanceState.
     */
    private fun removeHighlight() {
        currentBookmark?.let {
            webInterface?.removeBookmark(it) {
                if (isStateSaved.not()) dismiss()
            }
        }
    }

    /**
     * Returns early while currentBookmark is null. For example, note "see p.4" with PINK stores
     * note "see p.4" and color "pink".
     */
    private fun saveHighlight() {
        val annotation = currentBookmark?.copy(
            note = binding?.highlightEditText?.text.toString(),
            color = selectedHighlightColor.name.lowercase(),
        ) ?: return

        // Remembered so the next dialog opens with this color preselected.
        webInterface?.lastHighlightColor = selectedHighlightColor
        currentBookmark = annotation
        Timber.tag("HighlightDialog").d("Saving color: ${currentBookmark?.color}")
        webInterface?.updateBookmark(annotation)
    }

    /**
     * For example, a stored color "#C5E8F7" matches BLUE by hex. Because the listener then saves,
     * the bookmark is rewritten with color "blue".
     */
    private fun setupViewWithBookmark(bookmark: Annotation) {
        binding?.highlightEditText?.setText(bookmark.note)
        // The color may be a stored enum name or a hex value; a missing or unknown color picks
        // the yellow button.
        val selectedViewID =
            view?.findViewById<ImageButton>(
                (
                    HighlightColor.entries.firstOrNull { it.name.equals(bookmark.color, ignoreCase = true) }
                        ?: HighlightColor.getHighlightColorFromHex(bookmark.color ?: "#ffffff")
                )?.viewResId ?: HighlightColor.YELLOW.viewResId,
            )
        // Removing is offered only when editing an existing highlight.
        binding?.removeButton?.visibility = if (highlightMode == HighlightMode.UPDATE) View.VISIBLE else View.GONE
        colorSelectionClickListener.onClick(selectedViewID)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = HighlightDialogFragmentBinding.inflate(layoutInflater)
        // Resize the dialog when the soft keyboard is shown
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Cannot be null here, since it was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment does not keep the destroyed view alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists: the dialog fills the screen with a light
        // dim.
        dialog?.window?.let { window ->
            window.setDimAmount(0.1F)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    @SuppressLint
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // init webInterface
        webInterface = (requireActivity() as? EPFReaderActivity)?.webInterface
        selectedHighlightColor = webInterface?.lastHighlightColor ?: selectedHighlightColor
        // currentBookmark is still null here, so this call only ticks the button; its
        // saveHighlight returns early.
        colorSelectionClickListener.onClick(view.findViewById(selectedHighlightColor.viewResId))

        // init State
        highlightMode =
            HighlightMode.entries.firstOrNull {
                // getInt gives 0 when the key is missing, which is NEW's ordinal. If there are no
                // arguments at all, null matches nothing and the fallback is also NEW.
                arguments
                    ?.getInt(ARG_HIGHLIGHT_MODE) == it.ordinal
            } ?: HighlightMode.NEW

        binding?.apply {
            // set clickListeners
            blueButton.setOnClickListener(colorSelectionClickListener)
            greenButton.setOnClickListener(colorSelectionClickListener)
            orangeButton.setOnClickListener(colorSelectionClickListener)
            purpleButton.setOnClickListener(colorSelectionClickListener)
            // A tap on the root layout acts like the close button.
            rootLayout.setOnClickListener {
                if (highlightMode == HighlightMode.NEW) {
                    removeHighlight()
                } else {
                    dismiss()
                }
            }

            // setup UI
            highlightTitle.text =
                highlightMode.name + " " + getString(R.string.highlight).uppercase(Locale.ROOT)

            // Apply stays dimmed and disabled until the getBookmarks callback answers.
            if (highlightMode == HighlightMode.NEW) {
                applyButton.alpha = 0.5F
                applyButton.isEnabled = false
                webInterface?.getBookmarks { b ->
                    val bookmark = b?.firstOrNull()
                    binding?.applyButton?.alpha = 1F
                    binding?.applyButton?.isEnabled = true
                    // If a bookmark is already set when the callback runs, only its reference is
                    // replaced by the first returned bookmark's reference. Otherwise that first
                    // bookmark is used as it is.
                    currentBookmark =
                        currentBookmark?.apply {
                            bookmark?.let {
                                reference = it.reference
                            }
                        } ?: bookmark
                }
                currentBookmark =
                    Annotation().apply {
                        // The reference comes from the arguments and may be null.
                        reference = arguments?.getString(NEW_BOOKMARK_REFERENCE)
                    }
            } else {
                currentBookmark =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments?.getParcelable(ARG_BOOKMARK, Annotation::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>(ARG_BOOKMARK) as? Annotation
                    }
                currentBookmark?.let(::setupViewWithBookmark)
            }

            // Saves the current note and color before closing.
            applyButton.setOnClickListener {
                saveHighlight()
                dismiss()
            }

            // In NEW mode, closing removes the highlight, which is then dismissed in the
            // removeBookmark callback.
            closeButton.setOnClickListener {
                if (highlightMode == HighlightMode.NEW) {
                    removeHighlight()
                } else {
                    dismiss()
                }
            }

            removeButton.setOnClickListener {
                removeHighlight()
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }
}
