package nz.co.meldavia.android.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import nz.co.meldavia.android.util.JSAIntegerUtil;
import nz.co.meldavia.android.widget.JSACategoryHeaderListWrapper;

public abstract class JSACategoryHeaderListAdapter extends BaseAdapter implements JSACategoryHeaderListWrapper.StickyListAdapter, JSACategoryHeaderListWrapper.NewViewListAdapter, JSAViewTypeIndexedAdapter
{

    /**
     * The inflated header view.
     */
    protected View headerView;

    /**
     * Create the header view, only invoked while no header view exists.
     */
    @Override
    public abstract View createHeaderView(int position, ViewGroup parent);

    /**
     * Get the header value returned by getViewTypes.
     */
    protected abstract int getHeaderPosition();

    /**
     * Only component is header view.
     */
    @Override
    public int getCount()
    {
        return 1;
    }

    /**
     * Returns the header view.
     */
    @Override
    public Object getItem(int position)
    {
        return headerView;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Return the header view, inflating if required.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The header is created once and cached. convertView is ignored, so every position shares
        // the same view instance.
        if (headerView==null)
        {
            headerView = createHeaderView(position, parent);
        }
        return headerView;
    }

    /**
     * Header is always sticky.
     */
    @Override
    public boolean isSticky(int position)
    {
        return true;
    }

    /**
     * Return the position of the header view.
     */
    @Override
    public List getViewTypes()
    {
        // The list holds the single position given by getHeaderPosition.
        return JSAIntegerUtil.toList(new int[] { getHeaderPosition() });
    }

}
