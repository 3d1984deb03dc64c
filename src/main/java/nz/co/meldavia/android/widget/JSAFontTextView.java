package nz.co.meldavia.android.widget;

import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that fits its text to its width by adjusting the horizontal text scale and the text size within configurable limits.
 * <p/>
 * The text size limits are scales of the original text size; the text scale limits apply to the TextView scaleX.
 */
public class JSAFontTextView extends TextView {

  protected float baseTextSize;
  protected float textSizeScaleMin;
  protected float textSizeScaleMax;
  protected float textScaleMin;
  protected float textScaleMax;
  protected boolean needsFit;


  protected JSAFontTextView() {
    super(null);
  }

  protected int measureTextWidth(float textSize, float textScaleX) {
    TextPaint paint = new TextPaint(getPaint());
    paint.setTextSize(textSize);
    paint.setTextScaleX(textScaleX);
    // A copy of the paint is used so measuring never changes the view's own paint.
    return (int) Layout.getDesiredWidth(getText(), paint);
  }

  protected float searchScaleX(int width, float minimumScaleX, float maximumScaleX) {
    float mid = 0f;
    // Ten halvings narrow the range to 1/1024 of its start. An exact match returns at once.
    // Otherwise the lower bound is returned, because it stays at or under the width.
    for (int x = 0; x < 10; x++) {
      mid = (minimumScaleX + maximumScaleX) / 2;
      int check = measureTextWidth(baseTextSize, mid);
      if (check == width) {
        return mid;
      }
      if (check < width) {
        minimumScaleX = mid;
      } else {
        maximumScaleX = mid;
      }
    }
    return minimumScaleX;
  }

  protected float searchTextSize(int width, float minimumTextSize, float maximumTextSize) {
    float mid = 0f;
    for (int x = 0; x < 10; x++) {
      mid = (minimumTextSize + maximumTextSize) / 2;
      int check = measureTextWidth(mid, getTextScaleX());
      if (check == width) {
        return mid;
      }
      if (check < width) {
        minimumTextSize = mid;
      } else {
        maximumTextSize = mid;
      }
    }
    return minimumTextSize;
  }

  protected void fitTextToBounds(int width, int height) {
    if (getText() == null || getText().length() == 0 || height <= 0 || width <= 0) {
      return;
    }

    // Cache values for easy access and use
    float minimumTextSize = this.baseTextSize * textSizeScaleMin;
    float maximumTextSize = this.baseTextSize * textSizeScaleMax;
    // With equal scale limits there is nothing to search, so the base size is used.
    if (this.textScaleMin == this.textScaleMax) {
      setTextScaleX(this.textScaleMin);
      setTextSizePixels(this.baseTextSize);
      return; // No work to do, scaling will always be the same
    } else if (measureTextWidth(minimumTextSize, this.textScaleMin) >= width) { // Minimum scale at minimum size is greater than view bounds
      setTextScaleX(this.textScaleMin);
      setTextSizePixels(minimumTextSize);
      return; // Not easily fixable
    } else if (measureTextWidth(this.baseTextSize, this.textScaleMax) <= width) { // Maximum scale at original size keeps text within bounds
      setTextScaleX(this.textScaleMax);
      setTextSizePixels(this.baseTextSize);
      return; // Easy fix
    } else if (measureTextWidth(this.baseTextSize, this.textScaleMin) <= width) { // Text fits at minimum scale with original text size
      setTextSizePixels(this.baseTextSize);
    } else { // Text still doesn't fit
      setTextSizePixels(minimumTextSize);
    }

    // Find the scale of text to meet the constraints
    float fitTextScale = searchScaleX(width, this.textScaleMin, this.textScaleMax);
    setTextScaleX(fitTextScale);
    // This searches upwards from the current size to the maximum size scale, to use up any width left
    // after scaling.
    if (measureTextWidth(getTextSize(), fitTextScale) != width) {
      setTextSizePixels(searchTextSize(width, getTextSize(), maximumTextSize));
    }
  }

  public float getTextScaleMax() {
    return textScaleMax;
  }

  public float getTextScaleMin() {
    return textScaleMin;
  }

  public float getTextSizeScaleMax() {
    return textSizeScaleMax;
  }

  public float getTextSizeScaleMin() {
    return textSizeScaleMin;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // onSizeChanged only sets needsFit. The fit itself runs here, once the final bounds are known.
    if (!changed && !needsFit) { // Parent didn't change and view layout didn't change
      return;
    }

    int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
    int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
    fitTextToBounds(widthLimit, heightLimit);
    needsFit = false;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w == oldw && h == oldh) {
      return; // Same size, no work to do
    }
    this.needsFit = true;
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    fitTextToBounds(getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
  }

  public void setTextScaleMax(float textScale) {
    if (textScale < 0) {
      throw new IllegalArgumentException();
    }
    // The value is floored at 0.1, and the minimum is pulled down so that min <= max always holds.
    this.textScaleMax = Math.max(0.1f, textScale);
    this.textScaleMin = Math.min(this.textScaleMin, this.textScaleMax);
    requestLayout(); // Absolute scale values changed
  }

  public void setTextScaleMin(float textScale) {
    if (textScale < 0) {
      throw new IllegalArgumentException();
    }
    // Unlike setTextScaleMax, this does not request a layout.
    this.textScaleMin = Math.max(0.1f, textScale);
    this.textScaleMax = Math.max(this.textScaleMin, this.textScaleMax);
  }

  @Override
  public void setTextSize(int unit, float size) {
    super.setTextSize(unit, size);
    // The base size is recorded only for sizes set from outside. setTextSizePixels goes straight
    // to the superclass so the fit never changes the base.
    this.baseTextSize = getTextSize();
  }

  protected void setTextSizePixels(float size) {
    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  public void setTextSizeScaleMax(float textSizeScale) {
    if (textSizeScale < 0) {
      throw new IllegalArgumentException();
    }
    this.textSizeScaleMax = Math.max(0.1f, textSizeScale);
    this.textSizeScaleMin = Math.min(this.textSizeScaleMin, this.textSizeScaleMax);
  }

  public void setTextSizeScaleMin(float textSizeScale) {
    if (textSizeScale < 0) {
      throw new IllegalArgumentException();
    }
    this.textSizeScaleMin = Math.max(0.1f, textSizeScale);
    this.textSizeScaleMax = Math.max(this.textSizeScaleMin, this.textSizeScaleMax);
  }
}
