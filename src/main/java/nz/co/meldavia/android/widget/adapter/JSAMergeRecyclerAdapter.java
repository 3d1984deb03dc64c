/*
 * Merges several RecyclerView adapters into one that lists their items end to end. A merged
 * position is mapped to a child by summing child item counts, and the child's local position is
 * stored on its LocalAdapter holder for the call that follows. View types are renumbered: each
 * child type first seen in getItemViewType gets a new key from a shared counter, recorded in that
 * child's typeKeys so onCreateViewHolder can find the child and its original type. Child change
 * notifications are shifted by the child's start offset and sent again from the merged adapter.
 */
package nz.co.meldavia.android.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSAMergeRecyclerAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {

    /**
     * One LocalAdapter per child, in display order, filled by the constructor.
     */
    protected ArrayList localAdapters;
    /**
     * Last merged view type issued; keys start at 1 and grow by one for each new child type, so
     * keys never collide between children.
     */
    private int viewTypeCounter;

    /**
     * One observer per child, holding the merged adapter and that child's holder so ranges can be
     * offset by the child's start position.
     */
    private class ForwardingDataSetObserver extends RecyclerView.AdapterDataObserver {
        JSAMergeRecyclerAdapter mergeAdapter;
        LocalAdapter localAdapter;

        /**
         * The merged position of the child's first item: the item counts of the children before it.
         */
        private int getAdapterStartKey() {
            int adapterStartKey = 0;
            for (Object localAdapterObject : mergeAdapter.localAdapters) {
                if (localAdapterObject == localAdapter)
                    break;
                adapterStartKey += ((LocalAdapter) localAdapterObject).adapter.getItemCount();
            }
            return adapterStartKey;
        }

        @Override
        public void onChanged() {
            mergeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // The offset is recomputed on each event from current counts; e.g. with children of 3
            // and 5 items, a change at local position 2 of the second child is sent as position 5.
            mergeAdapter.notifyItemRangeChanged(getAdapterStartKey() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            mergeAdapter.notifyItemRangeInserted(getAdapterStartKey() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            mergeAdapter.notifyItemRangeRemoved(getAdapterStartKey() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // Moves are sent as a full data change rather than as an offset move.
            mergeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the children end to end, in list order, and passes on each child's changes at its place
     * in the merged list.
     */
    public JSAMergeRecyclerAdapter(List<T> adapters) {
        localAdapters = new ArrayList();
        for (T adapter : adapters) {
            LocalAdapter localAdapter = new LocalAdapter();
            localAdapter.adapter = adapter;
            localAdapter.typeKeys = new HashMap();
            localAdapters.add(localAdapter);
            ForwardingDataSetObserver observer = new ForwardingDataSetObserver();
            observer.mergeAdapter = this;
            observer.localAdapter = localAdapter;
            adapter.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LocalAdapter adapter = getLocalAdapter(i);
        // getLocalAdapter has just stored the child's position in localPosition, so the two calls
        // must stay in this order.
        adapter.adapter.onBindViewHolder(viewHolder, adapter.localPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A merged key is known only after getItemViewType has issued it; if no child holds the
        // key, null is returned.
        for (Object adapterObject : localAdapters) {
            LocalAdapter adapter = (LocalAdapter) adapterObject;
            if (adapter.typeKeys.containsKey(i)) {
                // Passes the child's own view type, as stored against the merged key.
                return adapter.adapter.onCreateViewHolder(viewGroup, (Integer) adapter.typeKeys.get(i));
            }
        }
        return null;
    }

    /**
     * Per-child holder: localPosition is scratch state overwritten by each getLocalAdapter call,
     * and typeKeys maps merged type keys to the child's types.
     */
    public class LocalAdapter {
        public RecyclerView.Adapter adapter;
        public int localPosition;
        public Map typeKeys;
    }

    public LocalAdapter getLocalAdapter(int i) {
        int adapterStartKey = 0;
        for (Object localAdapterObject : localAdapters) {
            LocalAdapter localAdapter = (LocalAdapter) localAdapterObject;
            // The end is exclusive; e.g. counts 3 and 5 give ranges 0-2 and 3-7, so position 4
            // maps to the second child at local position 1.
            int adapterEndKey = adapterStartKey + localAdapter.adapter.getItemCount();
            if (i < adapterEndKey) {
                // Written to the shared holder rather than returned, so callers read it right
                // after this call.
                localAdapter.localPosition = i - adapterStartKey;
                return localAdapter;
            } else {
                adapterStartKey = adapterEndKey;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Object localAdapterObject : localAdapters) {
            LocalAdapter localAdapter = (LocalAdapter) localAdapterObject;
            count += localAdapter.adapter.getItemCount();
        }
        return count;
    }

    @Override
    public long getItemId(int i) {
        // The merged position itself serves as the item id.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        LocalAdapter localAdapter = getLocalAdapter(i);
        int itemViewType = localAdapter.adapter.getItemViewType(localAdapter.localPosition);
        // Reuses the key already issued for this child type; the reverse lookup walks all entries.
        if (localAdapter.typeKeys.containsValue(itemViewType)) {
            for (Object typeEntryObject : localAdapter.typeKeys.entrySet()) {
                Map.Entry typeEntry = (Map.Entry) typeEntryObject;
                if ((Integer) typeEntry.getValue() == itemViewType)
                    return (Integer) typeEntry.getKey();
            }
        }
        // First time this child type is seen: a new key is issued and remembered, so
        // onCreateViewHolder can route it back to this child.
        int key = ++viewTypeCounter;
        localAdapter.typeKeys.put(key, itemViewType);
        return viewTypeCounter;
    }

    public static class ViewsViewHolder extends RecyclerView.ViewHolder {

        public ViewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Child adapter that shows a fixed list of prebuilt views, one per item, with nothing to bind.
     */
    public static class ViewsAdapter extends RecyclerView.Adapter {

        private List views;

        public ViewsAdapter(List views) {
            this.views = views;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type equals the position, so the type argument here is the index of the
            // view to wrap.
            return new ViewsViewHolder((View) views.get(i));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            // Gives each item its own type, so a holder is only reused for the same position and
            // its view.
            return i;
        }
    }
}
