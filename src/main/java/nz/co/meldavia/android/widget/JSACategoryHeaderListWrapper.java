package nz.co.meldavia.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RelativeLayout} that wraps a {@link ListView} to create a
 * scrolling list with sticky headers at the positions defined by the list
 * adapter.
 * <p>
 * The list adapter must implement
 * {@link nz.co.meldavia.android.widget.JSACategoryHeaderListWrapper.StickyListAdapter}
 * and
 * {@link nz.co.meldavia.android.widget.JSACategoryHeaderListWrapper.NewViewListAdapter}.
 */
public class JSACategoryHeaderListWrapper extends RelativeLayout implements
		AbsListView.OnScrollListener {

	/**
	 * Observer hooked to the list adapter; both a content change and an invalidation recompute
	 * header positions and rebuild the sticky header.
	 */
	protected class SimpleDataSetObserver extends DataSetObserver {
		JSACategoryHeaderListWrapper owner;

		@Override
		public void onChanged() {
			this.owner.updateAdapter();
		}

		@Override
		public void onInvalidated() {
			this.owner.updateAdapter();
		}

	}

	// interfaces that the adapter must implement in order to be notified of
	// header positions and to ask for new headers
	public interface StickyListAdapter {
		boolean isSticky(int position);
	}

	public interface NewViewListAdapter {
		View createHeaderView(int position, ViewGroup container);
	}

	// internal list and adapter
	protected ListView listView;
	protected ListAdapter adapter;
	protected DataSetObserver dataSetObserver;
	/**
	 * Ascending adapter positions of every sticky item, rebuilt by computeHeaderPositions; null
	 * while there is no adapter.
	 */
	protected List headerPositions;

	// current header displayed
	protected int currentHeaderPosition;

	// BEGIN OF HEADER STUFF

	/**
	 * Create and add a header to the view hierarchy.
	 */
	protected void addHeaderView() {
		// ask the adapter for a new header
		if (null == adapter)
			return;

		// The adapter is cast without a check; updateAdapter throws earlier unless it implements
		// both interfaces, so only an adapter set with no list bound can reach here unchecked.
		View newHeader = ((NewViewListAdapter) adapter).createHeaderView(
				currentHeaderPosition, this);
		if (null == newHeader)
			return;

		// measure and lay out the header straight away
		addView(newHeader);
		// Default params here are wrap_content in height, so the header is measured at its natural
		// height and laid out at the top-left before the next layout pass.
		ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
		measureChild(newHeader, layoutParams.width, layoutParams.height);
		newHeader.layout(0, 0, newHeader.getMeasuredWidth(),
				newHeader.getMeasuredHeight());
	}

	/**
	 * Get the next header starting from pos.
	 * 
	 * @param position
	 *            position to start looking for the next header
	 * @return position of the next header or
	 *         {@link AdapterView#INVALID_POSITION}
	 */
	protected int nextHeaderPosition(int position) {
		// Returns the first header at or after position, so position itself counts; callers pass
		// current + 1 to skip the current header.
		if (null == headerPositions || null == listView || null == adapter
				|| adapter.getCount() == 0)
			return AdapterView.INVALID_POSITION;

		int total = headerPositions.size();

		for (int i = 0; i < total; ++i) {
			int current = ((Integer) headerPositions.get(i)).intValue();
			if (current >= position) {
				// we found the next header
				return current;
			}
		}

		return AdapterView.INVALID_POSITION;
	}

	/**
	 * Get the previous header starting from pos.
	 * 
	 * @param position
	 *            position to start looking for the previous header
	 * @return position of the previous header or
	 *         {@link AdapterView#INVALID_POSITION}
	 */
	protected int previousHeaderPosition(int position) {
		if (null == headerPositions || null == listView || null == adapter
				|| adapter.getCount() == 0)
			return AdapterView.INVALID_POSITION;

		int total = headerPositions.size();

		// Scans backwards so the largest header position not past the given one wins; with headers
		// at 0 and 5 and position 3 the result is 0.
		for (int i = total - 1; i >= 0; --i) {
			int current = ((Integer) headerPositions.get(i)).intValue();
			if (current <= position) {
				// we found the previous header
				return current;
			}
		}

		return AdapterView.INVALID_POSITION;
	}

	/**
	 * Automatically called whenever the contents of the list changes. You can
	 * call it anytime to update the header on the UI thread.
	 */
	public void updateAdapter() {

		// Unregistering first keeps the observer from being registered twice on the same adapter
		// when this runs again from onChanged.
		if (null != adapter)
			adapter.unregisterDataSetObserver(dataSetObserver);

		// With no list bound, headers and the sticky header come from whatever adapter was kept,
		// without re-reading or re-registering it.
		if (null == listView) {
			computeHeaderPositions();
			refreshHeader();
			return;
		}

		adapter = listView.getAdapter();
		// Fails fast so the later casts in computeHeaderPositions and addHeaderView cannot throw a
		// ClassCastException mid-scroll.
		if (!(adapter instanceof StickyListAdapter)
				|| !(adapter instanceof NewViewListAdapter)) {
			throw new IllegalArgumentException(
					"list adapter must implement StickyListAdapter and NewViewAdapter");
		}

		adapter.registerDataSetObserver(dataSetObserver);

		computeHeaderPositions();
		refreshHeader();
	}

	/**
	 * Find all the headers and save their positions for future reference.
	 */
	protected void computeHeaderPositions() {
		if (null == adapter) {
			headerPositions = null;
			return;
		}

		// Calls isSticky once for every adapter item, so the cost grows with the whole list size
		// on each data change.
		headerPositions = new ArrayList();
		StickyListAdapter stickyListAdapter = (StickyListAdapter) adapter;
		for (int i = 0; i < this.adapter.getCount(); i++) {
			if (stickyListAdapter.isSticky(i))
				headerPositions.add(Integer.valueOf(i));
		}
	}

	/**
	 * Set the correct positioning for the top of the header based on the
	 * position of the next one.
	 */
	protected void updateHeaderPosition() {
		if (listView == null)
			return;

		// Child 0 is the sticky header; with no child there is nothing to move.
		if (getChildCount() == 0)
			return;

		if (currentHeaderPosition == AdapterView.INVALID_POSITION)
			return;

		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int nextHeaderPosition = nextHeaderPosition(currentHeaderPosition + 1);
		View currentHeader = getChildAt(0);

		// Hide the view if we are at the very beginning of the list
		int headerVisibility = View.VISIBLE;
		// When the header item itself is the top row and fully shown, the real item already shows
		// the header, so the copy is hidden to avoid drawing it twice.
		if (firstVisiblePosition == currentHeaderPosition
				&& listView.getChildCount() != 0) {

			// carefully take the view at position 0 to test if it's actually
			// at position 0 or not
			View topItem = listView.getChildAt(0);
			if (topItem.getTop() >= 0) {
				headerVisibility = View.INVISIBLE;
			}
		}
		currentHeader.setVisibility(headerVisibility);

		// position the header normally
		int marginTop = 0;

		// set a negative top margin instead if the current header needs to be
		// pushed
		if (nextHeaderPosition != AdapterView.INVALID_POSITION
				&& nextHeaderPosition == firstVisiblePosition + 1
				&& listView.getChildCount() >= 2) {
			// Push-up offset: how far the next header's top sits below the bottom of the sticky
			// one. Example: next header top 30, header height 40, divider 2 gives -12, so the
			// sticky header slides up 12 pixels.
			int firstHeaderHeight = listView.getChildAt(1).getTop()
					- currentHeader.getHeight() - listView.getDividerHeight();
			// this won't set it if it's positive
			marginTop = Math.min(firstHeaderHeight, 0);
		}

		// The cast holds because views added to this layout get RelativeLayout params.
		RelativeLayout.LayoutParams lp = (LayoutParams) currentHeader
				.getLayoutParams();
		lp.topMargin = marginTop;
		currentHeader.requestLayout();
	}

	/**
	 * Update the header view based on the first visible position.
	 */
	protected void refreshHeader() {
		int headerPosition = listView == null ? AdapterView.INVALID_POSITION
				: previousHeaderPosition(listView.getFirstVisiblePosition());
		// Same header section as before: only the push-up offset may change, so the view is kept
		// instead of rebuilt on every scroll event.
		if (currentHeaderPosition == headerPosition) {
			if (currentHeaderPosition != AdapterView.INVALID_POSITION) {
				updateHeaderPosition();
			}
		} else {
			// A new section drops the old header view, so child 0 is always the current header.
			removeAllViews();

			currentHeaderPosition = headerPosition;
			if (headerPosition == AdapterView.INVALID_POSITION)
				return;
			addHeaderView();
			updateHeaderPosition();
		}
	}

	// END OF HEADER STUFF

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		ViewGroup.LayoutParams layoutParams = super
				.generateDefaultLayoutParams();
		// Headers get wrap_content height instead of the inherited default so they keep their own
		// height when measured.
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		return layoutParams;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		refreshHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// bind the listview to watch its contents
	public void setList(ListView lv) {
		// Binding the same list again is ignored, so its scroll listener and observer are not
		// re-attached.
		if (listView == lv)
			return;

		if (listView != null) {
			// Clears the old list's scroll listener so it no longer drives this wrapper.
			listView.setOnScrollListener(null);
		}

		listView = lv;

		if (listView != null) {
			listView.setOnScrollListener(this);
		}

		if (listView != null) {
			// A fading edge would dim the list top beneath the sticky header, so it is turned off.
			listView.setVerticalFadingEdgeEnabled(false);
		}

		updateAdapter();
	}

	protected JSACategoryHeaderListWrapper(Context context) {
		super(context);
		SimpleDataSetObserver observer = new SimpleDataSetObserver();
		observer.owner = this;
		dataSetObserver = observer;
	}
}
