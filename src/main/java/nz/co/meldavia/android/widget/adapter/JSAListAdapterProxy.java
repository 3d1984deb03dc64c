/*
 * Adds the ListAdapter enabled-state queries to JSAAdapterProxy and forwards them to the wrapped
 * adapter.
 */
package nz.co.meldavia.android.widget.adapter;

import android.widget.ListAdapter;

public class JSAListAdapterProxy extends JSAAdapterProxy implements ListAdapter {

    public ListAdapter getListAdapter() {
        // Throws ClassCastException if the adaptee is not a ListAdapter.
        return (ListAdapter) super.getAdaptee();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return getListAdapter().areAllItemsEnabled();
    }


    @Override
    public boolean isEnabled(int i) {
        return getListAdapter().isEnabled(i);
    }
}
