/*
 * ViewPager whose swipe paging can be turned off. While it is off, both touch hooks skip the
 * pager's own handling and return handleDisabledTouchScrollingEvents. With true, the pager
 * intercepts and consumes every touch, so children get none. With false, touches go to children
 * and unhandled ones go on to the parent. While paging is on, exceptions from the pager's touch
 * code are caught. OnPageChangeListenerProxy fans each page-change callback out to a list of
 * listeners.
 */
package nz.co.meldavia.android.widget;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/*
 * ViewPager that allows disabling swipe scrolling using touch screen
 */

public class JSAViewPager extends ViewPager {
    /**
     * Defaults to true and is only read while touch scrolling is off.
     */
    private boolean handleDisabledTouchScrollingEvents;
    private boolean touchScrollingEnabled;

    public JSAViewPager(Context context) {
        super(context);

        touchScrollingEnabled = true;
        handleDisabledTouchScrollingEvents = true;
    }

    public void setHandleDisabledTouchScrollingEvents(boolean shouldHandle) {
        if (handleDisabledTouchScrollingEvents == shouldHandle) return;

        handleDisabledTouchScrollingEvents = shouldHandle;
    }

    public void setTouchScrollingEnabled(boolean isEnabled) {
        if (touchScrollingEnabled == isEnabled) return;

        touchScrollingEnabled = isEnabled;
    }

    @Deprecated
    public boolean getTouchScrollingEnabled() {
        return touchScrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch scrolling disabled, so only report whether the event is handled
        if (!touchScrollingEnabled) {
            return handleDisabledTouchScrollingEvents;
        }

        // Ignore IndexOutOfBounds errors thrown by the superclass
        try {
            return super.onInterceptTouchEvent(ev);

        } catch (IndexOutOfBoundsException ex) {
            // False leaves the event with the children, as if no drag had begun.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touch scrolling disabled, so only report whether the event is handled
        if (!touchScrollingEnabled) {
            return handleDisabledTouchScrollingEvents;
        }

        // Swallow exceptions thrown by the superclass
        try {
            return super.onTouchEvent(ev);

        } catch (Exception ex) {
            // True marks the event consumed, so it is not passed up after the failure.
            return true;
        }
    }

    /*=============================================================================================
    = OnPageChangeListenerProxy
    =============================================================================================*/

    public static class OnPageChangeListenerProxy
        implements ViewPager.OnPageChangeListener {

        /**
         * Raw list in which each element must be a ViewPager.OnPageChangeListener or the
         * callbacks' casts throw. A null list throws on the first callback.
         */
        protected List listeners;

        @Override
        public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

            // Listeners are called in list order with the arguments unchanged.
            for (Object listener : listeners) {
                ((ViewPager.OnPageChangeListener) listener).onPageScrolled(position,
                    positionOffset, positionOffsetPixels);
            }
        }

        /**
         * onPageSelected and onPageScrollStateChanged likewise pass their argument unchanged to each listener.
         */
        @Override
        public void onPageSelected(int position) {
            for (Object listener : listeners) {
                ((ViewPager.OnPageChangeListener) listener).onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (Object listener : listeners) {
                ((ViewPager.OnPageChangeListener) listener).onPageScrollStateChanged(state);
            }
        }
    }
}
