package nz.co.meldavia.android.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import nz.co.meldavia.android.widget.JSACategoryHeaderListWrapper;

public class JSACategoryListAdapter extends JSAMergeAdapter implements JSACategoryHeaderListWrapper.StickyListAdapter, JSACategoryHeaderListWrapper.NewViewListAdapter
{

    /**
     * Return true if item row is sticky.
     */
    @Override
    public boolean isSticky(int position)
    {
        // find adapter
        JSAViewTypeIndexedAdapter adapter = getAdapterAt(position);
        // Positions outside every child adapter, or in adapters that are not sticky, are treated
        // as not sticky.
        if (adapter==null)
        {
            return false;
        }
        if (!(adapter instanceof JSACategoryHeaderListWrapper.StickyListAdapter))
        {
            return false;
        }

        // get the index of the position in the given adapter
        position = getLocalPosition(position);

        return ((JSACategoryHeaderListWrapper.StickyListAdapter) adapter).isSticky(position);
    }

    /**
     * Get/create the header view.
     */
    @Override
    public View createHeaderView(int position, ViewGroup parent)
    {
        // find adapter
        JSAViewTypeIndexedAdapter adapter = getAdapterAt(position);
        // Returns null when no child adapter covers the position or it cannot create headers.
        if (adapter==null)
        {
            return null;
        }
        if (!(adapter instanceof JSACategoryHeaderListWrapper.NewViewListAdapter))
        {
            return null;
        }

        // get the index of the position in the given adapter
        position = getLocalPosition(position);

        return ((JSACategoryHeaderListWrapper.NewViewListAdapter) adapter).createHeaderView(position, parent);
    }

}
