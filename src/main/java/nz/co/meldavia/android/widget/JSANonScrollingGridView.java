package nz.co.meldavia.android.widget;

import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that, while not scrollable, takes its full content height when the parent leaves height
 * unspecified, and ignores drag moves.
 */
public class JSANonScrollingGridView extends GridView {
    protected boolean scrollable;

    protected JSANonScrollingGridView() {
        super(null);
    }

    public void setScrollable(boolean isScrollable) {
        if (isScrollable == this.scrollable) return;

        this.scrollable = isScrollable;
        invalidate();
    }

    public boolean getScrollable() {
        return scrollable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Already scrollable, so can handle any heights
        if (scrollable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Height is constrained, so measure normally
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Otherwise size to whole content
        int expandSpec = MeasureSpec.makeMeasureSpec(1048576,
            MeasureSpec.AT_MOST);

        // Measure against a large AT_MOST bound to get the full content height, then remeasure
        // with the real spec so the superclass state matches it. Only the height from the first
        // pass is kept.
        super.onMeasure(widthMeasureSpec, expandSpec);

        int measuredHeight = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    /**
     * Only ACTION_MOVE is swallowed, so downs and ups still reach the superclass and clicks work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Already scrollable, so just pass touch events to parent
        if (scrollable) {
            return super.onTouchEvent(me);
        }

        // Not scrollable, so swallow move events
        if (me.getAction() == MotionEvent.ACTION_MOVE) return true;
        else return super.onTouchEvent(me);
    }
}
