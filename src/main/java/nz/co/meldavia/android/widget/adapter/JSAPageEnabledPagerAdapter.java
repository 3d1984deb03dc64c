package nz.co.meldavia.android.widget.adapter;

import nz.co.meldavia.android.widget.JSAPageEnabledViewPager;

public abstract class JSAPageEnabledPagerAdapter extends JSAPagerAdapter {

    private JSAPageEnabledViewPager viewPager;

    protected void updatePagingEnabled(int position, boolean enabled) {
        // Only the page currently on screen may change paging.
        if (viewPager.getCurrentItem() != position)
            return;
        // Paging stops while the current page overflows and resumes when it fits.
        viewPager.setPagingEnabled(!enabled);
    }
}
