/*
 * Pager adapter base that turns paging of a JSAPageEnabledViewPager off while the current page's
 * zoomed image overflows, and back on when it does not. PageZoomListener ties one JSAZoomImageView
 * to a page position, sets its scale range when the view's size changes, and reports overflow
 * changes to updatePagingEnabled.
 */
package nz.co.meldavia.android.widget.adapter;

import nz.co.meldavia.android.widget.JSAPageEnabledViewPager;
import nz.co.meldavia.android.widget.JSAZoomImageView;

public abstract class JSAPageEnabledPagerAdapter extends JSAPagerAdapter {

    private JSAPageEnabledViewPager viewPager;

    protected void updatePagingEnabled(int position, boolean enabled) {
        // Ignores pages other than the one showing, so off-screen pages cannot change paging.
        if (viewPager.getCurrentItem() != position)
            return;
        // Inverted: overflow true turns paging off, and false turns it back on.
        viewPager.setPagingEnabled(!enabled);
    }

    /**
     * Listener that sets the scale range of a {@link nz.co.meldavia.android.widget.JSAZoomImageView}
     * and forwards its overflow changes to the pager adapter.
     */
    static class PageZoomListener implements JSAZoomImageView.ZoomImageViewListener {
        int position;
        JSAPageEnabledPagerAdapter pagerAdapter;
        float scaleFactor;
        JSAZoomImageView zoomImageView;

        @Override
        public void onOverflowChanged(boolean hasOverflow) {
            pagerAdapter.updatePagingEnabled(position, hasOverflow);
        }

        @Override
        public void onVerticalOverflowChanged(boolean hasOverflow) {

        }

        @Override
        public void onHorizontalOverflowChanged(boolean hasOverflow) {
        }

        @Override
        public boolean onViewSizeChanged(int w, int h, int oldw, int oldh) {
            // Passes the initial scale factor twice and then that factor times scaleFactor; e.g.
            // an initial factor of 0.5 and scaleFactor 4 give 0.5, 0.5 and 2.
            zoomImageView.setScaleRange(zoomImageView.getInitialScaleFactor(),
                    zoomImageView.getInitialScaleFactor(),
                    zoomImageView.getInitialScaleFactor() * scaleFactor);
            return true;
        }
    }
}
