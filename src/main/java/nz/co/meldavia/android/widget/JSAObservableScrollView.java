/*
 * Scroll view that reports each scroll position change to one optional listener, after the
 * framework has handled it.
 */
package nz.co.meldavia.android.widget;

import android.widget.ScrollView;

public class JSAObservableScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;

    protected JSAObservableScrollView() {
        super(null);
    }

    /* Overrides */

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, scrolling behaves as in a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /* Public API */

    public void setOnScrollChangedListener(OnScrollChangedListener aListener) {
        // Replaces any earlier listener, and passing null stops the reports.
        this.scrollListener = aListener;
    }

    /* Interfaces */

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
