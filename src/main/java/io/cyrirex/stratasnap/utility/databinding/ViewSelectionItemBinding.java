package io.cyrirex.stratasnap.utility.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the layout <code>view_selection_item.xml</code>
 */
public final class ViewSelectionItemBinding implements ViewBinding {
}
