/*
 * Subclasses CheckBox with only a protected constructor passing a null context.
 */
package nz.co.meldavia.android.widget;

import android.widget.CheckBox;

public class JSAFontCheckBox extends CheckBox {

  protected JSAFontCheckBox() {
    super(null);
  }
}
