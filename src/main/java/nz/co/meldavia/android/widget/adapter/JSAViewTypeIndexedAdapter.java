/*
 * List adapter that also reports the distinct view type ids of its items.
 */
package nz.co.meldavia.android.widget.adapter;

import android.widget.ListAdapter;

import java.util.List;

public interface JSAViewTypeIndexedAdapter extends ListAdapter {

	 List getViewTypes();
}
