package io.cyrirex.stratasnap.utility.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the layout <code>dialog_fragment_selection.xml</code>
 */
public final class DialogFragmentSelectionBinding implements ViewBinding {


}
