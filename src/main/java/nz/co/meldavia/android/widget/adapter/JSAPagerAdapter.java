package nz.co.meldavia.android.widget.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the meldavia pager adapters, used both by view pagers and by
 * {@link nz.co.meldavia.android.widget.JSAAnimatingPagerFrameLayout}.
 */
public abstract class JSAPagerAdapter extends PagerAdapter {
}
