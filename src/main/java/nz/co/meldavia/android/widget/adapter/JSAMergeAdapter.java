/*
 * Joins several view-type-indexed list adapters into one BaseAdapter that shows their items end to
 * end, in list order. Each position is resolved by walking the children and subtracting each
 * child's count until the position falls inside one child. The call is then delegated to that
 * child with the child's local position. Child view types are gathered once into a shared list of
 * distinct type ids, and a type's index in that list becomes the merged view type. Positions past
 * the end give null, -1 or false.
 */
package nz.co.meldavia.android.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class JSAMergeAdapter extends BaseAdapter implements JSAViewTypeIndexedAdapter {

    /**
     * Child adapters in display order; each element is cast to JSAViewTypeIndexedAdapter when
     * used.
     */
    protected ArrayList adapters;
    /**
     * Cache of distinct child view type ids, built lazily by getViewTypes and null until its first
     * call.
     */
    protected List viewTypes;


    private class ForwardingDataSetObserver extends DataSetObserver {
        JSAMergeAdapter mergeAdapter;

        @Override
        public void onChanged() {
            mergeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mergeAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public List getViewTypes() {
        // Once built, the list is reused, so type ids that a child reports later are not added.
        if (viewTypes != null)
            return viewTypes;
        viewTypes = new ArrayList();
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            for (Object viewTypeObject : adapter.getViewTypes()) {
                int viewType = (Integer) viewTypeObject;
                // The int is boxed, so contains and add work on Integer values and a type shared
                // by several children is stored once; e.g. children with types [0, 1] and [1, 2]
                // give [0, 1, 2].
                if (!viewTypes.contains(viewType))
                    viewTypes.add(viewType);
            }
        }
        return viewTypes;
    }

    /**
     * With child counts 3 and 5, position 4 fails 4 < 3 on the first child, becomes 4 - 3 = 1, and
     * returns the second child; returns null past the end.
     */
    public JSAViewTypeIndexedAdapter getAdapterAt(int i) {
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            int adapterCount = adapter.getCount();
            if (i < adapterCount)
                return adapter;
            i -= adapterCount;
        }
        return null;
    }

    /**
     * Same walk as getAdapterAt, but returns the index inside the child: position 4 with counts 3
     * and 5 gives 1, and any position past the end gives -1.
     */
    public int getLocalPosition(int i) {
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            int adapterCount = adapter.getCount();
            if (i < adapterCount)
                return i;
            i -= adapterCount;
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, which is forwarded to
        // the owning child.
        return false;
    }

    @Override
    public int getCount() {
        // Recomputed on every call from the children's current counts.
        int count = 0;
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            int adapterCount = adapter.getCount();
            if (i < adapterCount)
                return adapter.getItem(i);
            i -= adapterCount;
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            int adapterCount = adapter.getCount();
            if (i < adapterCount)
                return adapter.getItemId(i);
            i -= adapterCount;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int i) {
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            int adapterCount = adapter.getCount();
            if (i < adapterCount) {
                int typeId = adapter.getItemViewType(i);
                // Maps the child's own type id to its index in the distinct list, giving a value
                // from 0 to getViewTypeCount() - 1; e.g. child type 2 in [0, 1, 2] gives 2. A type
                // missing from the cached list gives -1.
                return (getViewTypes()).indexOf(typeId);
            }
            i -= adapterCount;
        }
        return -1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            int adapterCount = adapter.getCount();
            if (i < adapterCount)
                return adapter.getView(i, view, viewGroup);
            i -= adapterCount;
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Number of distinct type ids across all children, which the merged types index into.
        return getViewTypes().size();
    }

    @Override
    public boolean isEnabled(int i) {
        for (Object adapterObject : adapters) {
            JSAViewTypeIndexedAdapter adapter = (JSAViewTypeIndexedAdapter) adapterObject;
            int adapterCount = adapter.getCount();
            if (i < adapterCount)
                return adapter.isEnabled(i);
            i -= adapterCount;
        }
        return false;
    }
}
