/*
 * Draws a horizontal divider drawable under each attached RecyclerView child except the one at the
 * adapter's last position. The divider spans the parent's width inside its horizontal padding. The
 * drawable is loaded once in the constructor, and its bounds are reset for each child before it is
 * drawn.
 */
package com.calveto.library.wheelers.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calveto.library.R;

/**
 * ItemDecoration that draws a divider below every item except the last one
 */
public class RvDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public RvDivider(Context context) {
        divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.divider, null);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // The RecyclerView needs an adapter attached when it draws. With 10 items, count - 1 is 9,
        // so only the child at adapter position 9 is skipped.
        int count = parent.getAdapter().getItemCount();
        // Only attached children can be drawn; the adapter may hold more items than are on screen
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != count - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child bottom of 200, a bottomMargin of 8 and an intrinsic height of 2
                // give bounds with top 208 and bottom 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
