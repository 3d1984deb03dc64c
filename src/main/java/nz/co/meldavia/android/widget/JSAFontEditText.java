/*
 * Subclasses EditText with only a protected constructor passing a null context.
 */
package nz.co.meldavia.android.widget;

import android.widget.EditText;

public class JSAFontEditText extends EditText {

  protected JSAFontEditText() {
    super(null);
  }
}
