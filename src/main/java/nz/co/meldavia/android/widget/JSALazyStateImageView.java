/*
 * Re-tints the image on every drawable-state refresh, using alpha 255 when enabled or
 * disabledAlpha otherwise, and a color filter for its state.
 */
package nz.co.meldavia.android.widget;

import android.widget.ImageView;

import nz.co.meldavia.android.util.JSAImageUtil;

public class JSALazyStateImageView extends ImageView {

  private int disabledAlpha;
  private int normalColor;
  private int pressedColor;
  protected JSALazyStateImageView() {
    super(null);
  }
  private int selectedColor;

  @Override
  public void refreshDrawableState() {
    super.refreshDrawableState();
    JSAImageUtil.setAlpha(this, isEnabled() ? 255 : this.disabledAlpha);
    // Selected outranks pressed, which outranks the normal color.
    setColorFilter(isSelected() ? this.selectedColor : isPressed() ? this.pressedColor : this.normalColor);
  }
}
