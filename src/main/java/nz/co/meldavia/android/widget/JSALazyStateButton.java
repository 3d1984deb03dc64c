/*
 * Re-tints the button background on every drawable-state refresh, using full alpha when enabled or
 * disabledAlpha otherwise, plus a SRC_ATOP color filter.
 */
package nz.co.meldavia.android.widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class JSALazyStateButton extends JSAFontButton {

  private int disabledAlpha;
  private int normalColor;
  private int pressedColor;
  private int selectedColor;

  @Override
  public void refreshDrawableState() {
    super.refreshDrawableState();
    Drawable backgroundColorFilter = getBackground();
    // A button without a background has nothing to tint.
    if (backgroundColorFilter == null) {
      return;
    }
    backgroundColorFilter.setAlpha(isEnabled() ? 255 : this.disabledAlpha);
    // Selected is tested before pressed, so a button that is both takes selectedColor.
    backgroundColorFilter.setColorFilter(isSelected() ? this.selectedColor : isPressed() ? this.pressedColor : this.normalColor, PorterDuff.Mode.SRC_ATOP);
  }
}
