/*
 * Subclasses Button with only a protected constructor passing a null context.
 */
package nz.co.meldavia.android.widget;

import android.widget.Button;

public class JSAFontButton extends Button {

  protected JSAFontButton() {
    super(null);
  }
}
