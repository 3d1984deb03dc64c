package nz.co.meldavia.android.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import nz.co.meldavia.android.widget.adapter.JSACyclicViewPagerAdapter;

/**
 * A ViewPager implementation that reloads its {@link JSACyclicViewPagerAdapter} so the next and previous pages of the current page are always valid.
 *
 * By default page 1 is the current page, with page 0 and 2 being the previous and next pages respectively.
 */
public class JSACyclicViewPager extends JSAViewPager {
  /**
   * Constructs a new JSACyclicViewPager with the specified context.
   *
   * @param context The owning context
   */
  public JSACyclicViewPager(Context context) {
    super(context);
    // Keeping one page cached on each side lets a swipe to item 0 or 2 show the neighbour already
    // bound.
    setOffscreenPageLimit(1); // Make sure that direct neighbours are both cached
  }

  /**
   * Returns the index of the current page in the inner adapter.
   *
   * @return The index of the current page, or -1 if the adapter is null
   */
  public int getCurrentPageIndex() {
    return getAdapter() == null ? -1 : getAdapter().getCurrentIndex();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public JSACyclicViewPagerAdapter<?> getAdapter() {
    return (JSACyclicViewPagerAdapter<?>) super.getAdapter();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    if (listener instanceof OnCyclicPageChangeListener) {
      ((OnCyclicPageChangeListener) listener).pager = this;
    }
    super.addOnPageChangeListener(listener);
  }

  /**
   * Sets the adapter of this pager.
   * <p/>
   * The current item is set to 1 for swiping support to work properly.
   *
   * @param adapter The adapter to use
   */
  public void setAdapter(JSACyclicViewPagerAdapter<?> adapter) {
    super.setAdapter(adapter);
    // Starting at item 1 leaves a page on each side to swipe to. The listener resets the pager
    // back to 1 afterwards.
    setCurrentItem(1, false); // Initialize pager position to 1 for swiping to work properly
  }

  /**
   * Set the current offset of the inner adapter. The current item is irrelevant to the caller.
   *
   * @param offset The offset which the pages should be shifted to
   */
  public void setCurrentPageIndex(int offset) {
    if (getAdapter() == null) {
      return;
    }
    getAdapter().setCurrentIndex(offset);
  }

  /**
   * Specialized OnPageChangeListener that offsets the pages of the adapter to preserve cyclic functionality. What this means is that when the user swipes to the
   * previous or next page, the registered adapter will be updated so that its current page index moves accordingly, and the pager is reset to item 1.
   *
   * This listener is intended to only be attached to CyclicViewPager instances.
   */
  public static class OnCyclicPageChangeListener implements ViewPager.OnPageChangeListener {
    private JSACyclicViewPager pager;

    @Override
    public void onPageScrollStateChanged(int state) {
      // State 0 is the idle scroll state. Shifting the adapter while the pager is dragging or
      // settling would move pages under the user.
      if (state != 0 || this.pager.getAdapter() == null) { // Only act once scrolling is idle
        return;
      }
      if (this.pager.getCurrentItem() == 0) { // Moved to previous page
        this.pager.getAdapter().setCurrentIndex(this.pager.getAdapter().getCurrentIndex() - 1);
      } else if (this.pager.getCurrentItem() == 2) { // Moved to next page
        this.pager.getAdapter().setCurrentIndex(this.pager.getAdapter().getCurrentIndex() + 1);
      }
      // Without this reset the pager would reach item 0 or 2 and stop, ending the cycling.
      this.pager.setCurrentItem(1, false); // Always reset the current item to 1
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
  }
}
