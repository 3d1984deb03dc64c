/*
 * Horizontal scroll view that scrolls itself while also forwarding touches to its first child.
 * dispatchTouchEvent feeds every event to the view's own intercept and touch handling, then
 * decides whether the child sees it. Downs and cancels always reach the child. An up reaches it
 * only if the finger stayed within a pixel of the down point, and every event reaches it once the
 * gesture has moved vertically. downPoint and passingTouches carry this state across a gesture and
 * are reset on each down.
 */
package nz.co.meldavia.android.widget;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class JSATouchPassHorizontalScrollView extends HorizontalScrollView {
    /**
     * Position of the latest down in this view's coordinates, or null before the first down.
     */
    private Point downPoint;
    /**
     * Set on each down and cleared at the first vertical move. While it is true, moves are not
     * forwarded to the child, and once it is false every later event is forwarded.
     */
    private boolean passingTouches;

    protected JSATouchPassHorizontalScrollView() {
        super(null);
    }

    /*=============================================================================================
    = Dispatch
    =============================================================================================*/

    protected void passTouchToChild(MotionEvent event) {
        // With no child there is nothing to forward to.
        if (getChildCount() == 0) return;

        // The original location is saved so the event can be restored after the child has seen it.
        PointF oldLoc = new PointF(event.getX(), event.getY());
        // Adds the scroll offset to reach content coordinates, then subtracts the child's
        // position. A touch at x 50 with scrollX 200 and child left 0 arrives at the child as x
        // 250.
        int newX = (int) event.getX() + getScrollX();
        int newY = (int) event.getY() + getScrollY();
        View child = getChildAt(0);

        event.setLocation(newX - child.getLeft(), newY - child.getTop());
        child.dispatchTouchEvent(event);
        event.setLocation(oldLoc.x, oldLoc.y);
    }

    /*=============================================================================================
    = Scroll Detection
    =============================================================================================*/

    protected boolean hasMovedBeyondSlop(MotionEvent ev) {
        // No down seen yet counts as no movement.
        if (downPoint == null) return false;

        return hasMovedHorizontally(ev) || hasMovedVertically(ev);
    }

    protected boolean hasMovedHorizontally(MotionEvent ev) {
        if (downPoint == null) return false;

        // A shift of one pixel or more counts as movement, so 0.5 px does not.
        return Math.abs(downPoint.x - ev.getX()) >= 1;
    }

    protected boolean hasMovedVertically(MotionEvent ev) {
        if (downPoint == null) return false;

        return Math.abs(downPoint.y - ev.getY()) >= 1;
    }

    /*=============================================================================================
    = Overrides
    =============================================================================================*/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits, so multi-pointer variants compare by their plain
        // action.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        boolean isActionUp = action == MotionEvent.ACTION_UP;
        boolean isActionDown = action == MotionEvent.ACTION_DOWN;
        boolean isCancel = action == MotionEvent.ACTION_CANCEL;

        if (isActionDown) {
            downPoint = new Point((int) ev.getX(), (int) ev.getY());
            passingTouches = true;
        }

        // Both handlers run for every event, so the view scrolls whatever the child receives. The
        // intercept step is skipped on up.
        if (!isActionUp) super.onInterceptTouchEvent(ev);
        super.onTouchEvent(ev);

        if (isActionDown) {
            // A down always reaches the child so it can begin tracking the press.
            passTouchToChild(ev);

        } else if (isCancel) {
            passTouchToChild(ev);

        } else if (isActionUp && !hasMovedBeyondSlop(ev)) {
            // A still touch reaches the child as a complete down-and-up pair.
            passTouchToChild(ev);

        } else if (isActionUp && passingTouches) {
            // An up after movement, while touches are not being passed, is consumed and never
            // reaches the child, so a drag does not end as a click.
            return true;

        } else if (passingTouches) {
            // Once moved vertically, pass the rest of the gesture to the child
            if (hasMovedVertically(ev)) passingTouches = false;
        }

        // After a vertical move, every event is forwarded, including the move that cleared the
        // flag and the final up.
        if (!passingTouches) passTouchToChild(ev);
        // Always consumed, so the normal child dispatch never runs and the child sees only what
        // passTouchToChild sends.
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
