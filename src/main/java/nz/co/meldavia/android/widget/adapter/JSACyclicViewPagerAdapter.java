package nz.co.meldavia.android.widget.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import nz.co.meldavia.android.util.JSAMathUtil;

/**
 * Custom Adapter for use with {@link androidx.viewpager.widget.ViewPager} allowing for a virtually
 * infinite range of views to be moved across
 */
public abstract class JSACyclicViewPagerAdapter<V extends View> extends PagerAdapter {

    /**
     * The current index into the data shown by the {@link androidx.viewpager.widget.ViewPager}
     */
    private int currentIndex;

    /**
     * Cached views mapped to their pager positions
     */
    private SparseArray cachedViews = new SparseArray();

    /**
     * Always three pages: position 1 shows currentIndex, and positions 0 and 2 show its
     * neighbours.
     */
    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view.equals(object);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
        // Dropping the entry keeps setCurrentIndex from rebinding views already removed from the
        // pager.
        cachedViews.remove(position);
    }

    /**
     * Maps a pager position (0 to 2) to a data position, wrapping at the end of the data. For
     * example, with currentIndex 4 and 5 items, pages 0, 1 and 2 show items 3, 4 and 0.
     */
    public int getRealPosition(int viewPosition) {
        if (getDataCount() == 0)
            return 0;
        return JSAMathUtil.mod(currentIndex + viewPosition - 1, getDataCount());
    }

    /**
     * Empty data pins the index to 0. Every cached page is rebound in place, so the pager shows
     * the new neighbourhood without creating new views.
     */
    public void setCurrentIndex(int index) {
        currentIndex = (getDataCount() == 0) ? 0 : JSAMathUtil.mod(index, getDataCount());
        for (int i = 0; i < cachedViews.size(); i++) {
            View view = (View) cachedViews.valueAt(i);
            int position = cachedViews.keyAt(i);
            updateItem(view, getRealPosition(position), position);
        }
    }

    /**
     * Calls {@link nz.co.meldavia.android.widget.adapter.JSACyclicViewPagerAdapter#getPageView(int, int)} then {@link nz.co.meldavia.android.widget.adapter.JSACyclicViewPagerAdapter#updateItem(View, int, int)}.
     */
    @Override
    public final Object instantiateItem(View container, int position) {
        // Skip instantiation if the list is empty
        if (getDataCount() == 0)
            return null;
        // Create a new view for the page
        ViewPager viewPager = (ViewPager) container;
        // With no data nothing is added, and null is returned as the key.
        int realPosition = getRealPosition(position);
        View view = getPageView(realPosition, position);
        updateItem(view, realPosition, position);
        // Cache the view and add it to the container
        cachedViews.put(position, view);
        // The view is cached under its pager position so that later index changes can rebind it.
        viewPager.addView(view, 0);
        return view;
    }

    /**
     * Hook for subclasses; the default ignores the pager position and creates a fresh view every
     * time.
     */
    public View getPageView(int itemPosition, int adapterPosition) {
        return createItemView(itemPosition);
    }

    /**
     * Creates a new view for the {@link androidx.viewpager.widget.ViewPager}.
     * <p/>
     * Used as an alternative to getView()
     *
     * @param position The position of the item in the data set.
     * @return The view to be populated with data sourced from the {@link androidx.viewpager.widget.ViewPager}'s Items.
     */
    public abstract V createItemView(int position);

    /**
     * Used as an alternative to getView().
     *
     * @param view     The view to be populated with data sourced from the {@link androidx.viewpager.widget.ViewPager}'s Items.
     * @param position The position of the item in the data set.
     */
    public abstract void bindItemView(View view, int position);

    /**
     * Used as an alternative to getCount().
     *
     * @return The amount of Items bound to the {@link androidx.viewpager.widget.ViewPager}.
     */
    public abstract int getDataCount();

    /**
     * Hook for subclasses; the default binds by data position only.
     */
    public void updateItem(View view, int realPosition, int position) {
        bindItemView(view, realPosition);
    }

    /**
     * Backs the cyclic adapter with a list; data positions are indices into items.
     */
    public static abstract class ListCyclicViewPagerAdapter<T, V extends View> extends JSACyclicViewPagerAdapter<V> {
        private List<T> items;

        public ListCyclicViewPagerAdapter(List<T> items) {
            this.items = items;
        }

        @Override
        public V createItemView(int position) {
            return createView(items.get(position));
        }

        @Override
        public void bindItemView(View view, int position) {
            bindView((V) view, items.get(position));
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        public abstract V createView(T item);

        public abstract void bindView(V view, T item);

    }
}
