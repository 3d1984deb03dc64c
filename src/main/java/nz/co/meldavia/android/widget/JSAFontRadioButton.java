/*
 * Subclasses RadioButton with only a protected constructor passing a null context.
 */
package nz.co.meldavia.android.widget;

import android.widget.RadioButton;

public class JSAFontRadioButton extends RadioButton {

  protected JSAFontRadioButton() {
    super(null);
  }
}
