package nz.co.meldavia.android.widget;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size so the text fits its width.
 */
public class JSAFontFitTextView extends TextView {
  private Paint sizingPaint = new Paint();

  protected float maxTextSize;
  protected float minTextSize;

  protected JSAFontFitTextView() {
    super(null);
  }

  private void fitTextToWidth(String text, int widthMeasureSpec) {
    // A zero width or empty text leaves the current size as it is.
    if (widthMeasureSpec <= 0 || TextUtils.isEmpty(text)) {
      return;
    }

    int availableWidth = widthMeasureSpec - getPaddingLeft() - getPaddingRight();

    sizingPaint.set(getPaint());

    float hi = maxTextSize;
    float lo = minTextSize;

    // Binary search for the largest size that fits
    while (hi - lo > 0.5f) {
      float textSize = (hi + lo) / 2;
      sizingPaint.setTextSize(textSize);

      // A size whose width equals the available width counts as too big, so lo always
      // fits with room to spare.
      if (sizingPaint.measureText(text) >= availableWidth) {
        hi = textSize;
      } else {
        lo = textSize;
      }
    }

    setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = getMeasuredHeight();

    fitTextToWidth(getText().toString(), width);

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (w != oldw) {
      fitTextToWidth(getText().toString(), w);
    }
  }

  @Override
  protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
    fitTextToWidth(text.toString(), getWidth());
  }
}
