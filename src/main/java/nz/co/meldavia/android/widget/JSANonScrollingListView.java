package nz.co.meldavia.android.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;

import nz.co.meldavia.android.util.JSADimensionUtil;

/**
 * List counterpart of the grid. It expands to its content under an UNSPECIFIED height spec
 * whatever the scrollable flag says; the flag only affects touch.
 */
public class JSANonScrollingListView extends ListView {
    private boolean scrollable;

    protected JSANonScrollingListView() {
        super(null);
    }

    /*=============================================================================================
    = Custom methods
    =============================================================================================*/

    public void setScrollable(boolean isScrollable) {
        this.scrollable = isScrollable;
    }

    /**
     * Estimates the height as if every item were itemHeight tall: paddings, plus items, plus the
     * dividers between them. For example, 3 items of 48 with 1px dividers and no padding give 3*48
     * + 2*1 = 146.
     */
    public int computeContentHeight(int itemHeight) {
        Adapter adapter = getAdapter();
        int contentHeight = getListPaddingTop() + getListPaddingBottom();

        // No items, so all we have to do is return the size of the paddings
        if (adapter == null || adapter.getCount() == 0) return contentHeight;

        // There are items, so let's compute the height of these
        int dividerHeight = 0;

        // Do we have a divider, and one with a height?
        if (getDivider() != null && getDividerHeight() > 0) {
            dividerHeight = getDividerHeight();
        }

        contentHeight += adapter.getCount() * itemHeight;
        // Dividers sit only between items, so there is one fewer than the item count.
        contentHeight += (adapter.getCount() - 1) * dividerHeight;

        return contentHeight;
    }

    public int getUnspecifiedHeightEstimate() {
        Context context = getContext();

        // Same as computeContentHeight, using the height from JSADimensionUtil.getListItemHeight.
        return computeContentHeight(JSADimensionUtil.getListItemHeight(context));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Height is constrained, so measure normally
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Otherwise size to whole content
        int expandSpec = MeasureSpec.makeMeasureSpec(1048576,
            MeasureSpec.AT_MOST);

        // As in the grid, measure with a large bound first and keep that height. Then remeasure
        // with the real spec.
        super.onMeasure(widthMeasureSpec, expandSpec);

        int measuredHeight = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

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
