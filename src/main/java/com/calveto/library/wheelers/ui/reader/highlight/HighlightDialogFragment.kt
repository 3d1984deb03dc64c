/*
 * Shows a full-screen dialog for picking a highlight color and writing a note, in NEW or UPDATE
 * mode as given by the fragment arguments. onViewCreated wires the four color buttons and reads
 * the mode. In NEW mode it builds an Annotation from a reference argument; in UPDATE mode it
 * restores a parceled one and shows it. The click handlers share the bookmark and selectedButtonId
 * state. Saving writes the note and the lowercase color name into the bookmark and sends it
 * through the host activity's WebInterface, while cancelling in NEW mode removes the bookmark
 * through the WebInterface instead of only closing.
 */
package com.calveto.library.wheelers.ui.reader.highlight

import android.app.Dialog
import android.graphics.drawable.Drawable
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
import com.calveto.library.R
import com.calveto.library.databinding.HighlightDialogFragmentBinding
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity
import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface

/**
 * Displays a popup window with option to change the color of the highlight
 * select highlight pieces of book and add note to it.
 * This fragment can be shown in 2 modes: NEW and UPDATE.
 */
class HighlightDialogFragment : DialogFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that span
     * throws a NullPointerException.
     */
    private var _binding: HighlightDialogFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Set from the host activity in onViewCreated; while it is null, every ?. call on it is
     * skipped.
     */
    private var webInterface : WebInterface? = null
    /**
     * The annotation being edited; each handler does nothing while it is null.
     */
    private var bookmark: Annotation? = null
    /**
     * Id of the button that shows the tick; it defaults to BLUE, and saveHighlight derives the
     * stored color from it.
     */
    private var selectedButtonId: Int = HighlightColor.BLUE.viewResId
    /**
     * Lazy, so requireContext is first called on the first color click, once the fragment is
     * attached.
     */
    private val tickDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.h)
    }

    /**
     * Current mode.
     * The default mode is [HighlightMode.NEW]
     */
    private var mode = HighlightMode.NEW

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.a
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no container, rather than the
        // inflater passed in.
        _binding = HighlightDialogFragmentBinding.inflate(layoutInflater)
        // Resizes the window when the keyboard opens for note input.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Set in onStart, once the dialog's window exists: light dimming, and a window
            // stretched to fill the screen.
            window?.setDimAmount(0.1F)
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.button2.setOnClickListener(::onColorClicked)
        binding.button4.setOnClickListener(::onColorClicked)
        binding.button5.setOnClickListener(::onColorClicked)
        binding.button6.setOnClickListener(::onColorClicked)

        // Tapping the surrounding content area behaves like cancel.
        binding.contentLayout.setOnClickListener(::onCancelClicked)
        requireActivity().apply {
            // Throws ClassCastException if the host activity is not EPFReaderActivity.
            webInterface = (this as EPFReaderActivity).webInterface
        }

        // Trigger default color
        onColorClicked(requireView().findViewById(selectedButtonId))

        //Show Title for this mode
        val mode = arguments?.getInt("arg_highlight_mode")
        // The mode arrives as an ordinal: 1 gives UPDATE, while null arguments or an unknown value
        // give NEW.
        this.mode = HighlightMode.entries.find { it.ordinal == mode } ?: HighlightMode.NEW
        binding.titleText.text = "${this.mode.name} ${getString(R.string.T).uppercase()}"

        if (this.mode == HighlightMode.NEW) {
            // Saving stays disabled until the getBookmarks callback below runs.
            binding.button1.alpha = 0.5f
            binding.button1.isEnabled = false

            // In the callback, the first returned bookmark's reference is copied onto the current
            // bookmark if one exists; otherwise the returned bookmark itself becomes the current
            // one.
            webInterface?.getBookmarks {
                val lastBookmark = it?.firstOrNull()
                binding.button1.alpha = 1.0f
                binding.button1.isEnabled = true
                this.bookmark = this.bookmark?.apply {
                    lastBookmark?.let { last -> reference = last.reference }
                } ?: lastBookmark
            }
            // A new annotation starts with only the passed reference; note and color are filled in
            // by saveHighlight.
            bookmark = Annotation().apply {
                reference = arguments?.getString("arg_new_bookmark_reference")
            }
        } else if (this.mode == HighlightMode.UPDATE) {
            if(arguments != null) {
                // API 33 and up use the typed getParcelable; older versions cast safely, which
                // gives null if the parcel is not an Annotation.
                bookmark =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments?.getParcelable("arg_bookmark", Annotation::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Parcelable>("arg_bookmark") as? Annotation
                    }

                bookmark?.run {
                    showBookmark(this)
                }
            }
        }
        binding.button1.setOnClickListener(::onUpdateClicked)
        binding.button3.setOnClickListener(::onDismissClicked)
        binding.selectorRemove.setOnClickListener(::onDeleteClicked)
    }

    /**
     * Display bookmark [bookmark] to the user by setting its note views and color.
     */
    private fun showBookmark(bookmark: Annotation) {
        binding.inputText.setText(bookmark.note)

        // The color may be stored as an entry name, as saveHighlight writes it (for example
        // "pink"), or as a hex string. The name is tried first. A null color looks up "#ffffff",
        // which matches no entry, so the current selectedButtonId is used.
        val color = HighlightColor.entries.firstOrNull { it.name.equals(bookmark.color, ignoreCase = true) }
            ?: HighlightColor.findByHex(bookmark.color?:"#ffffff")
        val button = view?.findViewById<ImageButton>(color?.viewResId?: selectedButtonId)

        //Show Delete button only for UPDATE
        binding.selectorRemove.visibility = if(mode == HighlightMode.UPDATE) View.VISIBLE else View.GONE

        // Throws if the view is gone or has no matching button.
        onColorClicked(button!!)
    }

    /**
     * Clears every tick and then draws one on the clicked button; the cast requires an
     * ImageButton.
     */
    private fun onColorClicked(view: View) {
        selectedButtonId = view.id
        clearColorSelection()
        (view as ImageButton).setImageDrawable(tickDrawable)
    }

    private fun clearColorSelection() {
        listOf(
            binding.button2,
            binding.button4,
            binding.button5,
            binding.button6
        ).forEach {
            it.setImageDrawable(null)
        }
    }

    private fun onUpdateClicked(view: View) {
        saveHighlight()
    }

    /**
     * In NEW mode this removes the highlight; in UPDATE mode it only closes and leaves the stored
     * annotation unchanged.
     */
    private fun onDismissClicked(view: View) {
        if (mode == HighlightMode.NEW) {
            removeHighlight()
        } else {
            dismiss()
        }
    }

    private fun onDeleteClicked(view: View) {
        removeHighlight()
    }

    private fun onCancelClicked(view: View) {
        if(mode == HighlightMode.NEW) {
            removeHighlight()
        }else {
            dismiss()
        }
    }

    /**
     * Dismisses in the removal callback only when state is not saved, since dismissing after
     * onSaveInstanceState throws. If the bookmark or webInterface is null, the dialog stays open.
     */
    private fun removeHighlight() {
        bookmark?.run {
            webInterface?.removeBookmark(this) {
                if (!isStateSaved) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Saves highlight
     */
    private fun saveHighlight() {
        bookmark?.run {
            note = binding.inputText.text.toString()
            // Stores the lowercase entry name, for example BLUE becomes "blue", which showBookmark
            // matches by name; it is null if the selected id matches no entry.
            color =  HighlightColor.findByViewId(selectedButtonId)?.name?.lowercase()
            webInterface?.updateBookmark(this)
            // Closes at once, without waiting for the update to finish.
            dismiss()
        }
    }

    companion object
}
