package nz.co.meldavia.android.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import nz.co.meldavia.android.widget.adapter.JSAPagerAdapter;

/**
 * Displays a set of pages with only a single one visible, and can animate
 * between them.
 * 
 * The adapter receives calls to set up the all items in the frame layout, and removal of items.
 */
public class JSAAnimatingPagerFrameLayout extends JSAAnimatingFrameLayout
{
	private class PagerObserver extends DataSetObserver
	{
		@Override
		public void onChanged()
		{
			populate();
		}

		@Override
		public void onInvalidated()
		{
			populate();
		}
	}

	private static class ItemInfo
	{
		private Object		object;
		private int			position;
		private ViewGroup	pageView;
	}

	/**
	 * Shared across all instances so page ids keep increasing and do not repeat within the
	 * process.
	 */
	protected static int	nextViewId		= 500;

	protected JSAPagerAdapter	adapter;
	protected DataSetObserver	dataSetObserver;

	protected ArrayList<ItemInfo>	items			= new ArrayList<ItemInfo>();

	/*
	 * Are we waiting to populate after animations finished.
	 */
	protected boolean				pendingPopulate	= false;

	/**
	 * Adds an item to the adapter.
	 */
	protected void addItem(int pIndex)
	{
		ItemInfo ii = new ItemInfo();
		ii.position = pIndex;
		ii.pageView = getPageView(pIndex);
		// The page view must already exist at this index, so ensureChildCount has to run before
		// this.
		ii.object = adapter.instantiateItem(ii.pageView, pIndex);

		items.add(ii);
	}

	protected ViewGroup createPageLayout()
	{
		FrameLayout layout = new FrameLayout(getContext());
		layout.setId(nextViewId++);

		return layout;
	}

	/**
	 * Ensures the page will have the specified number of children.
	 * 
	 * @param pChildCount
	 */
	protected void ensureChildCount(int pChildCount)
	{
		while (getChildCount() < pChildCount)
		{
			View page = createPageLayout();
			addView(page);

			// Layout params exist only after addView, so the size is set afterwards.
			ViewGroup.LayoutParams params = page.getLayoutParams();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
		}
	}

	protected ViewGroup getPageView(int pIndex)
	{
		return (ViewGroup) getChildAt(pIndex);
	}

	@Override
	protected void hideChild(int pIndex)
	{
		super.hideChild(pIndex);
	}

	@Override
	public void notifyFinished()
	{
		super.notifyFinished();

		// Populate calls made during an animation are deferred and replayed here once it ends.
		if (pendingPopulate)
		{
			// Repopulate because we stopped animations.
			populate();
		}
	}

	@Override
	protected void onLayout(boolean pChanged, int pLeft, int pTop, int pRight, int pBottom)
	{
		super.onLayout(pChanged, pLeft, pTop, pRight, pBottom);
		// Populate also runs on every measure and layout pass; it returns early when nothing is
		// attached or animating.
		populate();
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec)
	{
		super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		populate();
	}

	/**
	 * Nothing to do here as populating is done by the adapter.
	 */
	@Override
	protected void onViewsChanged()
	{}

	@Override
	protected void onViewsRemoved()
	{}

	@Override
	protected void showChild(int pIndex)
	{
		super.showChild(pIndex);
	}

	/**
	 * Populates all the pages.
	 */
	protected void populate()
	{
		if (adapter == null || getWindowToken() == null)
		{
			// No adapter, or the frame layout is not yet attached to a window.
			return;
		}

		// Rebuilding pages mid-animation would cut it off, so the work is deferred to
		// notifyFinished.
		if (isAnimating())
		{
			pendingPopulate = true;
			return;
		}

		pendingPopulate = false;

		adapter.startUpdate(this);

		// Ensure we have all the child views we need.
		ensureChildCount(adapter.getCount());

		// Items are adjusted only on a count change; extra items are destroyed and missing ones
		// appended.
		if (items.size() != adapter.getCount())
		{
			while (items.size() > adapter.getCount())
			{
				destroyItem(items.remove(items.size() - 1));
			}
			// Add the missing items sequentially.
			for (int i = items.size(); i < adapter.getCount(); i++)
			{
				addItem(i);
			}
		}

		// The primary item is set only when the current index has an item.
		if (index >= 0 && index < items.size())
		{
			ItemInfo ii = items.get(index);
			adapter.setPrimaryItem(ii.pageView, index, ii.object);
		}

		adapter.finishUpdate(this);

		// Ensure that all pages are in the correct state.
		resetChildren();
	}

	public void setAdapter(JSAPagerAdapter pAdapter)
	{
		// Destroy items
		if (adapter != null)
		{
			adapter.unregisterDataSetObserver(dataSetObserver);
			adapter.startUpdate(this);

			for (int i = 0; i < items.size(); i++)
			{
				ItemInfo ii = items.get(i);
				destroyItem(ii);
			}

			adapter.finishUpdate(this);

			// Reset state
			index = 0;

			items.clear();

			resetChildren();
		}

		adapter = pAdapter;

		// Set the items
		if (adapter != null)
		{
			// One observer is reused for every adapter this view is given.
			if (dataSetObserver == null)
			{
				dataSetObserver = new PagerObserver();
			}

			adapter.registerDataSetObserver(dataSetObserver);

			// Populate all the views contained in the frame layout.
			populate();
		}
	}

	/**
	 * Destroys an item in the adapter.
	 */
	protected void destroyItem(ItemInfo pInfo)
	{
		adapter.destroyItem(pInfo.pageView, pInfo.position, pInfo.object);
		removeView(pInfo.pageView);
	}
}
