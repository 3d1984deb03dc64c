/*
 * Subclasses CheckedTextView with only a protected constructor passing a null context.
 */
package nz.co.meldavia.android.widget;

import android.widget.CheckedTextView;

public class JSAFontCheckedTextView extends CheckedTextView {

  protected JSAFontCheckedTextView() {
    super(null);
  }
}
