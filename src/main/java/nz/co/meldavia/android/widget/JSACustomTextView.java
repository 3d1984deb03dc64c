package nz.co.meldavia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.FloatMath;
import android.view.View;

import nz.co.meldavia.android.util.JSAMathUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

/**
 * View for writing text.
 * <p/>
 * This class manages its own text bounds, and so onMeasure and onDraw are overridden. Implementing classes will need to call {@code super.onMeasure} and {@code
 * super.onDraw} when overriding those methods.
 */
public class JSACustomTextView extends View {

  protected String text;
  protected Paint.Align textAlign;
  protected float textRotation;
  protected TextPaint textPaint;

  protected Rect textBounds;

  private boolean textUnderline;
  private int underlineOffset;

  public JSACustomTextView(Context context) {
    super(context);
    textPaint = new TextPaint();
  }

  /**
   * Get the text of this TextView.
   *
   * @return The text of this TextView
   */
  public String getText() {
    return text;
  }

  /**
   * Get the alignment of the text.
   *
   * @return The alignment of the text
   */
  public Paint.Align getTextAlign() {
    return textAlign;
  }

  /**
   * Get the color of the text.
   *
   * @return The color of the text
   */
  public int getTextColor() {
    return textPaint.getColor();
  }

  /**
   * Get the font of the text.
   *
   * @return The font of the text
   */
  public Typeface getTextFont() {
    return textPaint.getTypeface();
  }

  /**
   * Get the rotation of the text.
   *
   * @return The rotation of the text
   */
  public float getTextRotation() {
    return textRotation;
  }

  /**
   * Get the size of the text.
   *
   * @return The size of the text
   */
  public float getTextSize() {
    return textPaint.getTextSize();
  }

  /**
   * Get whether or not the text is underlined.
   *
   * @return True to draw the text underlined, false if it's not underlined
   */
  public boolean getTextUnderline() {
    return textUnderline;
  }

  /**
   * Return the offset of the underline.
   *
   * @return The offset of the underline
   */
  public int getTextUnderlineOffset() {
    return underlineOffset;
  }

  /**
   * Set whether or not the text is aliased.
   *
   * @param enabled True to enable anti-aliasing, false to disable anti-aliasing
   */
  public void setAntiAlias(boolean enabled) {
    textPaint.setAntiAlias(enabled);
    invalidate();
  }

  /**
   * Sets the font of the text to the default font in the given style. Valid font style constants are: Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, and
   * Typeface.BOLD_ITALIC.
   *
   * @param systemFontConstant The font style to use - refer to {@link Typeface} for a list of valid style constants
   */
  public void setDefaultTextFont(int systemFontConstant) {
    setTextFont(Typeface.defaultFromStyle(systemFontConstant));
  }

  /**
   * Sets the text to be displayed and triggers a tree layout. No action is taken if the {@code newText} parameter is null.
   *
   * @param newText The text to display
   */
  public void setText(String newText) {
    if (newText != null && !JSAObjectUtil.equalsNullSafe(this.text, newText)) {
      this.text = newText;
      requestLayout(); // Size changed
      invalidate(); // Content changed
    }
  }

  /**
   * Set the alignment of the text. Valid alignment values are:
   * <ul>
   * <li>0 - the text will be drawn relative to its left-most edge</li>
   * <li>1 - the text will be drawn relative to its center</li>
   * <li>2 - the text will be drawn relative to its right-most edge</li>
   * </ul>
   * If the <code>newAlign</code> parameter is not one of the listed values, no action is taken.
   *
   * @param newAlign The flag representing which alignment value to use
   */
  public void setTextAlign(int newAlign) {
    if (newAlign >= 0 && newAlign <= 2) { // Valid values are 0, 1, 2
      setTextAlign(Paint.Align.values()[newAlign]);
    }
  }

  /**
   * Set the alignment of the text. No action is taken if the <code>newAlign</code> parameter is <code>null</code>.
   *
   * @param newAlign The alignment to use
   */
  public void setTextAlign(Paint.Align newAlign) {
    if (newAlign != null && !JSAObjectUtil.equalsNullSafe(this.textAlign, newAlign)) {
      this.textAlign = newAlign;
      invalidate(); // Only the content changed
    }
  }

  /**
   * Set the color of the text.
   * Note that the alpha component of the color will be respected. If no opacity should exist, use {@code Color.rgb} to define the color instead of
   * {@code Color.argb}.
   *
   * @param newColor The color to set the text
   */
  public void setTextColor(int newColor) {
    if (textPaint.getColor() == newColor) {
      return; // No work to do
    }
    textPaint.setColor(newColor);
    invalidate(); // Only the content changed
  }

  /**
   * Set the font of the text. No action is taken if the <code>newFont</code> parameter is <code>null</code>.
   *
   * @param newFont The font to display the text
   */
  public void setTextFont(Typeface newFont) {
    if (newFont == null) {
      return; // No work to do
    }
    textPaint.setTypeface(newFont);
    requestLayout(); // Size changed
    invalidate(); // Text also changed
  }

  /**
   * Set the rotation of the text. View is redrawn afterwards.
   * <p/>
   * The {@code newRotation} parameter is wrapped into the [0,360) range. For example, a rotation of -20 will be automatically mapped to a value of 340.
   *
   * @param newRotation The degrees of rotation to display the text in the range [0,360)
   */
  public void setTextRotation(float newRotation) {
    newRotation = JSAMathUtil.wrap(newRotation, 0f, 360f);
    if (this.textRotation == newRotation) {
      return; // No work to do
    }
    this.textRotation = newRotation;
    requestLayout(); // Size also changed
    invalidate(); // Content changed
  }

  /**
   * Set the size of the text. No action is taken if the size is unchanged.
   *
   * @param newSize The size to set the text
   */
  public void setTextSize(float newSize) {
    if (textPaint.getTextSize() == newSize) {
      return; // No work to do
    }
    textPaint.setTextSize(newSize);
    requestLayout(); // Size changed
    invalidate(); // Content changed
  }

  /**
   * Set whether or not the text is underlined.
   *
   * @param enabled True to draw the text underlined, false if it's not underlined
   */
  public void setTextUnderline(boolean enabled) {
    if (textUnderline == enabled) {
      return; // No work to do
    }
    textPaint.setUnderlineText(enabled);
    textUnderline = enabled;
    invalidate(); // Only the content changed
  }

  /**
   * Set the offset of the underline in pixels. While the text is underlined, the offset is applied to the bottom of the text bounds when the view is next
   * measured.
   *
   * @param offset The offset to apply to the text in pixels
   */
  public void setTextUnderlineOffset(int offset) {
    if (underlineOffset == offset) {
      return; // No work to do
    }
    underlineOffset = offset;
    invalidate(); // Only the content changed
  }

  /**
   * Returns the fraction of the spare space to shift the text by along one axis, in the range
   * [0,1]. CENTER is always 0.5; LEFT and RIGHT ramp between 0 and 1 as the angle turns. For
   * example, LEFT at 90 degrees on the x axis gives (PI/2 - PI/4) / (PI/2) = 0.5.
   */
  protected static double computeAlignFraction(Paint.Align drawAlign, double radians, boolean xAxisFraction) {
    if (drawAlign == Paint.Align.CENTER) {
      return 0.5;
    }
    // The y axis is handled as the x axis turned back a quarter turn, so one ramp table serves
    // both axes.
    if (!xAxisFraction) {
      radians = JSAMathUtil.wrap(radians - Math.PI / 2, 0, Math.PI * 2);
    }
    // RIGHT is the mirror of LEFT, so it shifts the angle by half a turn before using the same
    // table.
    if (drawAlign == Paint.Align.RIGHT) {
      radians = JSAMathUtil.wrap(radians + Math.PI, 0, Math.PI * 2);
    }
    // 0 below 45 degrees, rising to 1 by 135, held at 1 until 225, then falling back to 0 by 315.
    if (radians < Math.PI / 4) {
      return 0.0;
    } else if (radians < Math.PI / 4 * 3) {
      return (radians - Math.PI / 4) / (Math.PI / 2);
    } else if (radians < Math.PI / 4 * 5) {
      return 1.0;
    } else if (radians < Math.PI / 4 * 7) {
      return 1.0 - (radians - Math.PI / 4 * 5) / (Math.PI / 2);
    } else {
      return 0.0;
    }
  }

  private int measureHeight(int measureSpec) {
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    int result;
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize; // Have use direct value
    } else {
      // Compute desired height
      double radians = JSAMathUtil.toRadians(this.textRotation);
      // Height of the rotated bounding box, width*|sin| + height*|cos|. For example, a 100x20 text
      // at 90 degrees needs 100 pixels plus padding.
      result = (int) (textBounds.width() * Math.abs(Math.sin(radians)) + textBounds.height() * Math.abs(Math.cos(radians))) + getPaddingTop() + getPaddingBottom();

      // If 'wrap content', limit to spec size
      if (specMode == MeasureSpec.AT_MOST) {
        result = Math.min(result, specSize);
      }
    }
    return result;
  }

  private int measureWidth(int measureSpec) {
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    int result;
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize; // Have use direct value
    } else {
      // Compute desired width
      double radians = JSAMathUtil.toRadians(this.textRotation);
      // Width of the rotated bounding box, width*|cos| + height*|sin|. For example, a 100x20 text
      // at 0 degrees needs 100 pixels plus padding.
      result = (int) (textBounds.width() * Math.abs(Math.cos(radians)) + textBounds.height() * Math.abs(Math.sin(radians))) + getPaddingLeft() + getPaddingRight();

      // If 'wrap content', limit to spec size
      if (specMode == MeasureSpec.AT_MOST) {
        result = Math.min(result, specSize);
      }
    }
    return result;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // textBounds is only created in onMeasure, so a draw before the first measure draws nothing.
    if (text == null || textBounds == null) {
      return;
    }
    double radians = JSAMathUtil.toRadians(this.textRotation);
    float sin = FloatMath.sin((float) radians),
        cos = FloatMath.cos((float) radians);
    // drawText places the baseline at y, so the origin is moved down to keep the glyphs inside the
    // view.
    canvas.translate(0, textBounds.height() * cos); // Shift down by the rotated text height
    canvas.translate(getPaddingLeft(), getPaddingTop());
    // A negative sin or cos would swing the rotated text above or left of the origin. These shifts
    // move it back into the padded area.
    if (sin < 0) {
      canvas.translate(sin * -1 * textBounds.height(), sin * -1 * textBounds.width());
    }
    if (cos < 0) {
      canvas.translate(cos * -1 * textBounds.width(), cos * -1 * textBounds.height());
    }
    // These recompute the same box as measureWidth and measureHeight. They must stay in step, or
    // the alignment offset below will be wrong.
    int w = (int) (textBounds.width() * Math.abs(cos) + textBounds.height() * Math.abs(sin)) + getPaddingLeft() +
        getPaddingRight();
    int h = (int) (textBounds.width() * Math.abs(sin) + textBounds.height() * Math.abs(cos)) + getPaddingTop() +
        getPaddingBottom();
    // The spare space is the view size minus the text box. It is split by the align fraction, so
    // it must be computed after the rotation shifts.
    canvas.translate((int) (computeAlignFraction(textAlign, radians, true) * (getWidth() - w)),
                     (int) (computeAlignFraction(textAlign, radians, false) * (getHeight() - h)));
    canvas.rotate(this.textRotation);
    // Drawing at -bottom lifts descenders and any underline offset above the translated origin.
    canvas.drawText(text, 0, -textBounds.bottom, textPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (text != null) {
      // This reuses the existing textBounds, creating it first if text was set before measuring.
      if (textBounds == null) {
        textBounds = new Rect();
      }
      textPaint.getTextBounds(text, 0, text.length(), textBounds);
    } else {
      textBounds = new Rect();
    }
    if (textUnderline) {
      // The underline offset can only grow the bounds downwards, never shrink them.
      textBounds.bottom = Math.max(textBounds.bottom, underlineOffset);
    }

    setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
  }
}
