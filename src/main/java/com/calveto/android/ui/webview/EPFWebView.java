/*
 * A WebView that turns a tap in its central lower region into a listener callback and passes drags
 * and other gestures on to normal WebView handling. A small state machine over fingerState follows
 * each gesture: DOWN from RELEASED starts a touch, MOVE turns it into a drag, and UP on an
 * undragged touch counts as a click. Only a qualifying click with a listener set is consumed here;
 * every other event goes to super.onTouchEvent.
 */
package com.calveto.android.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class EPFWebView extends WebView
{

  // FINGER ACTIONS
  public static final int FINGER_RELEASED = 0;
  public static final int FINGER_TOUCHED = 1;
  public static final int FINGER_DRAGGING = 2;
  public static final int FINGER_UNDEFINED = 3;
  /**
   * Starts at RELEASED; an unexpected event sequence moves it to UNDEFINED, and the next UP resets
   * it to RELEASED.
   */
  private int fingerState = FINGER_RELEASED;
  private OnWebViewClicked onWebViewClicked;

  public EPFWebView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public EPFWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public EPFWebView(Context context)
  {
    super(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    boolean callSuper = false;

    switch (ev.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        // A DOWN that arrives while a gesture is still open marks it UNDEFINED, so that gesture
        // can never become a click.
        if (fingerState == FINGER_RELEASED)
        {
          fingerState = FINGER_TOUCHED;
        }
        else
        {
          fingerState = FINGER_UNDEFINED;
        }
        callSuper = true;
        break;

      case MotionEvent.ACTION_MOVE:
        if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING)
        {
          fingerState = FINGER_DRAGGING;
        }
        else
        {
          fingerState = FINGER_UNDEFINED;
        }
        callSuper = true;
        break;

      case MotionEvent.ACTION_UP:
        // Reached for a plain touch with no drag, and also for an UP with no DOWN seen since the
        // last release.
        if (fingerState != FINGER_DRAGGING && fingerState != FINGER_UNDEFINED)
        {
          fingerState = FINGER_RELEASED;
          if (onWebViewClicked != null)
          {
            int width = getWidth();
            int height = getHeight();
            // The click zone is the middle half horizontally and everything below the top quarter.
            // For an 800x1200 view, x must be strictly between 200 and 600 and y above 300, using
            // integer division.
            if (ev.getX() > width / 4 &&
                ev.getX() < width * 3 / 4 &&
                ev.getY() > height / 4)
            {
              onWebViewClicked.onWebViewClicked(this);
            }
            else
            {
              callSuper = true;
            }
          }
          else
          {
            callSuper = true;
          }
        }
        else
        {
          // A dragged or undefined gesture ends here and resets to RELEASED, so the next DOWN
          // starts cleanly.
          if (fingerState == FINGER_DRAGGING || fingerState == FINGER_UNDEFINED)
          {
            fingerState = FINGER_RELEASED;
          }
          else
          {
            fingerState = FINGER_UNDEFINED;
          }
          callSuper = true;
        }
        break;

      // Covers ACTION_CANCEL and pointer actions, since getAction keeps the pointer index bits;
      // these make the current gesture ineligible as a click.
      default:
        callSuper = true;
        fingerState = FINGER_UNDEFINED;
    }
    if (callSuper)
    {
      return super.onTouchEvent(ev);
    }
    else
    {
      // Consumes the click so the WebView does not also handle the UP.
      return true;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public OnWebViewClicked getOnWebViewClicked()
  {
    return onWebViewClicked;
  }

  public void setOnWebViewClicked(OnWebViewClicked onWebViewClicked)
  {
    this.onWebViewClicked = onWebViewClicked;
  }

  public interface OnWebViewClicked
  {
    void onWebViewClicked(WebView webView);
  }
}
