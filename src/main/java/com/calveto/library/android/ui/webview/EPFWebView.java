/*
 * A WebView that tracks each touch gesture in touchState. When a tap that did not move ends in the
 * middle band of the view and a listener is set, it goes to the OnWebViewClicked listener and is
 * consumed instead of reaching WebView.
 */
package com.calveto.library.android.ui.webview;

import android.view.MotionEvent;
import android.webkit.WebView;

public class EPFWebView extends WebView {
    /**
     * Values used: 0 idle, 1 down, 2 moved, 3 unexpected order; any action other than down, move
     * or up sets 3.
     */
    private int touchState;

    public static interface OnWebViewClicked {
        public void onClick(WebView v);
    }

    protected EPFWebView() {
        super(null);
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
    }

    public OnWebViewClicked getOnWebViewClicked() {
        return clickListener;
    }

    private OnWebViewClicked clickListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean defaultBehavior = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down that arrives while already down or moving marks the gesture as
                // unexpected.
                if (touchState == 0 || touchState == 3) {
                    touchState = 1; //Touch
                } else {
                    touchState = 3; //Not scrolling or touching, exception?
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up after any move never counts as a click.
                if (touchState == 2) {
                    //was scrolling touchscreen
                    if (touchState == 2) {
                        touchState = 0; //not scrolling, not touching
                    } else {
                        touchState = 3; //Not scrolling or touching, exception?
                    }
                } else {
                    touchState = 0; //not scrolling, not touching
                    if (clickListener != null) {
                        int width = this.getWidth();
                        int height = this.getHeight();
                        // The tap zone excludes the left and right quarters and the top quarter:
                        // for a 400 by 800 view, x must be between 100 and 300 and y above 200.
                        if (event.getX() > width / 4 && event.getX() < (width * 3) / 4 && event.getY() > height / 4) {
                            defaultBehavior = false;
                            clickListener.onClick(EPFWebView.this);
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 1 || touchState == 2) {
                    touchState = 2; //scrolling and touching
                } else {
                    touchState = 3; //Not scrolling or touching, exception?
                }

                break;
            default:
                touchState = 3; //Not scrolling or touching, exception?
                break;
        }
        // Only the handled tap skips WebView's own handling; every other event still reaches it.
        if (defaultBehavior) {
            return super.onTouchEvent(event);
        } else {
            return true; //custom behavior consume everything
        }
    }


    public void setOnWebViewClicked(OnWebViewClicked listener) {
        clickListener = listener;
    }
}
