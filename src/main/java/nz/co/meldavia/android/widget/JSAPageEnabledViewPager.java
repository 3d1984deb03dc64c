package nz.co.meldavia.android.widget;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The flag starts false, so every touch is refused until setPagingEnabled(true).
 */
public class JSAPageEnabledViewPager extends ViewPager {
    private boolean pagingEnabled;

    protected JSAPageEnabledViewPager() {
        super(null);
    }

    public void setPagingEnabled(boolean isEnabled) {
        this.pagingEnabled = isEnabled;
    }

    public boolean getPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Return false immediately if paging is disabled
        if (!pagingEnabled) return false;

        // Exceptions from the superclass are reported as true instead of propagating.
        try { return super.onInterceptTouchEvent(ev); }

        // Swallow exceptions thrown by the superclass
        catch (Exception e) { return true; }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Return false immediately if paging is disabled
        if (!pagingEnabled) return false;

        try { return super.onTouchEvent(me); }

        // Swallow exceptions thrown by the superclass
        catch (Exception e) { return true; }
    }
}
