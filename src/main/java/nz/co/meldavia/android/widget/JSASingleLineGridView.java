/*
 * Non-scrolling grid that can stretch every child's layout height to its own height.
 * updateChildHeights runs after each layout pass and each size change. While maximising, it sets
 * each child's layout height to the grid's height. When maximising is turned off, it resets the
 * children to WRAP_CONTENT one more time, using needsHeightUpdate to remember that they were
 * stretched. Children added during layout while maximising get the stretched height at once.
 */
package nz.co.meldavia.android.widget;

import android.view.View;
import android.view.ViewGroup;

public class JSASingleLineGridView extends JSANonScrollingGridView {
    protected boolean maximiseChildHeight;
    /**
     * True while children may still hold a stretched height, so a later reset to WRAP_CONTENT is
     * still due.
     */
    protected boolean needsHeightUpdate;

    public void setMaximiseChildHeight(boolean shouldMaximiseHeight) {
        if (shouldMaximiseHeight == this.maximiseChildHeight) return;

        this.maximiseChildHeight = shouldMaximiseHeight;
        // The relayout reruns layoutChildren, which applies or undoes the stretch.
        requestLayout();
    }

    public boolean getMaximiseChildHeight() {
        return maximiseChildHeight;
    }

    protected void updateChildHeights() {
        // Skips the work when not maximising and no earlier stretch needs undoing.
        if (!maximiseChildHeight && !needsHeightUpdate) return;

        // Remember whether children are maximised so they can be reset later
        needsHeightUpdate = maximiseChildHeight;

        // Target height for the children
        int height;

        // getHeight is 0 before the first layout, and onSizeChanged reruns this once the real size
        // is known.
        if (maximiseChildHeight) height = getHeight();
        else height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Update children
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();

            // Children without layout params are left alone.
            if (params == null) { continue; }
            // Skipping children already at the target height avoids needless relayout requests.
            if (params.height == height) { continue; }

            // Update height
            params.height = height;
            child.requestLayout();
        }
    }

    /*=============================================================================================
    = Overrides
    =============================================================================================*/

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        // Runs after the superclass has placed the children, so it covers the current set.
        updateChildHeights();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateChildHeights();
    }

    @Override
    protected boolean addViewInLayout(View view, int index, ViewGroup.LayoutParams params,
        boolean preventRequestLayout) {

        boolean success = super.addViewInLayout(view, index, params, preventRequestLayout);

        // Only successful adds made while maximising are stretched. The flag ensures a later reset
        // reaches these children too.
        if (success && maximiseChildHeight) {
            // Ensure the view is set to the max height of the container
            ViewGroup.LayoutParams parms = view.getLayoutParams();
            parms.height = getHeight();

            // Flag that children have been maximised
            needsHeightUpdate = true;
        }

        return success;
    }
}
