/*
 * Draws a divider drawable between RecyclerView items and reserves room for it. getItemOffsets
 * adds the drawable's intrinsic height below each item when orientation is LinearLayout.VERTICAL,
 * or its intrinsic width to the right otherwise, and onDraw paints the matching bar in that gap.
 * The drawable is loaded lazily from the theme's android:listDivider attribute by whichever of
 * these paths runs first, and is then reused. An optional DividerLookup can stop the bar being
 * painted for an adapter position, but the space is still reserved.
 */
package nz.co.meldavia.android.widget.adapter.decorator;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class JSADividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-attribute array for obtainStyledAttributes, so index 0 of the returned TypedArray
     * holds the listDivider drawable.
     */
    private static final int[] LIST_DIVIDER_ATTRS = {android.R.attr.listDivider};

    private Drawable divider;
    /**
     * Compared only against LinearLayout.VERTICAL, so any other value, including the default 0
     * (LinearLayout.HORIZONTAL), is handled as a horizontal list.
     */
    private int orientation;
    private DividerLookup dividerLookup;

    public interface DividerLookup{
        boolean shouldDrawDivider(int pos);
    }


    /**
     * Paints vertical bars for a horizontal list. Each bar spans the parent's padded height and
     * starts just past the child's right edge plus its right margin. For example, with an
     * intrinsic width of 2 and a child ending at x=100 with a margin of 4, the bar covers x 104 to
     * 106.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        ensureDivider(parent);
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // The lookup receives the result of parent.getChildAdapterPosition for the child, and returning false skips
            // only that child's divider.
            if(dividerLookup == null || dividerLookup.shouldDrawDivider(parent.getChildAdapterPosition(child))) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * Counterpart for vertical lists. Each bar spans the padded width and sits below the child's
     * bottom plus its bottom margin, one intrinsic height tall.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        ensureDivider(parent);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if(dividerLookup == null || dividerLookup.shouldDrawDivider(parent.getChildAdapterPosition(child))) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        ensureDivider(parent);

        if(orientation == LinearLayout.VERTICAL){
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Orientation names the list direction, while the draw methods name the bar direction, so
        // a vertical list gets horizontal bars.
        if(orientation == LinearLayout.VERTICAL){
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * The drawable is fetched only while the field is null and is kept for every later call. The
     * TypedArray is recycled once the drawable has been read.
     */
    private void ensureDivider(RecyclerView parent) {
        if (divider == null) {
            final TypedArray a = parent.getContext().obtainStyledAttributes(LIST_DIVIDER_ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }
    }
}
