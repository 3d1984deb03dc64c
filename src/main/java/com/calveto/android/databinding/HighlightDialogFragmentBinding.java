/*
 * Binds the highlight dialog layout. inflate expands R.layout.highlight_dialog_fragment and passes
 * its root to bind, which casts the root to LinearLayout, finds nine required children by id in a
 * fixed order and stores them in final fields. Callers then use the public fields in place of id
 * lookups. If any child is missing, bind throws instead of returning, and the message names the
 * first id it could not find.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.android.googleplay.R;

public final class HighlightDialogFragmentBinding implements ViewBinding {
    public final ImageButton applyButton;
    public final ImageButton blueButton;
    public final ImageButton closeButton;
    public final ImageButton greenButton;
    public final EditText highlightEditText;
    public final TextView highlightTitle;
    public final ImageButton orangeButton;
    public final ImageButton purpleButton;
    public final ImageButton removeButton;
    public final LinearLayout rootLayout;
    /**
     * Same object as rootLayout, because bind passes the cast root for both constructor arguments;
     * getRoot and the public field always yield one instance.
     */
    private final LinearLayout root;

    /**
     * Only bind calls this, and it gives the first two parameters the same LinearLayout.
     */
    private HighlightDialogFragmentBinding(LinearLayout root, LinearLayout rootLayout, EditText highlightEditText, TextView highlightTitle, ImageButton applyButton, ImageButton blueButton, ImageButton closeButton, ImageButton greenButton, ImageButton orangeButton, ImageButton purpleButton, ImageButton removeButton) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.highlightEditText = highlightEditText;
        this.highlightTitle = highlightTitle;
        this.applyButton = applyButton;
        this.blueButton = blueButton;
        this.closeButton = closeButton;
        this.greenButton = greenButton;
        this.orangeButton = orangeButton;
        this.purpleButton = purpleButton;
        this.removeButton = removeButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }

    public static HighlightDialogFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, no layout params are generated from one, and the view stays detached.
        return inflate(inflater, null, false);
    }

    public static HighlightDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself; attaching is done by
        // hand below, so bind always gets the root and never the parent.
        View root = inflater.inflate(R.layout.highlight_dialog_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static HighlightDialogFragmentBinding bind(View rootView) {
        // The root itself must be a LinearLayout; any other root type fails here with a
        // ClassCastException before any child is looked up.
        LinearLayout rootLayout = (LinearLayout) rootView;
        // id is reassigned before every lookup and read after the nest only on failure, so it
        // names the first missing view. Example: with highlight_edittext and highlight_title
        // present but selector_apply absent, the nest is left with id equal to
        // R.id.selector_apply.
        int id = R.id.highlight_edittext;
        // ViewBindings.findChildViewById searches the root's descendants for the id and returns
        // null when none matches, which the nested checks test.
        EditText highlightEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (highlightEditText != null) {
            id = R.id.highlight_title;
            TextView highlightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (highlightTitle != null) {
                id = R.id.selector_apply;
                ImageButton applyButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (applyButton != null) {
                    id = R.id.selector_blue;
                    ImageButton blueButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (blueButton != null) {
                        id = R.id.selector_close;
                        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (closeButton != null) {
                            id = R.id.selector_green;
                            ImageButton greenButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (greenButton != null) {
                                id = R.id.selector_orange;
                                ImageButton orangeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                if (orangeButton != null) {
                                    id = R.id.selector_purple;
                                    ImageButton purpleButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                    if (purpleButton != null) {
                                        id = R.id.selector_remove;
                                        ImageButton removeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                        if (removeButton != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views.
                                            return new HighlightDialogFragmentBinding(rootLayout, rootLayout, highlightEditText, highlightTitle, applyButton, blueButton, closeButton, greenButton, orangeButton, purpleButton, removeButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its resource name, so the message tells which view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported with a NullPointerException; bind never returns a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
