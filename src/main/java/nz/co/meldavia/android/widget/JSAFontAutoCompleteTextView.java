/*
 * Subclasses AutoCompleteTextView with only a protected constructor passing a null context.
 */
package nz.co.meldavia.android.widget;

import android.widget.AutoCompleteTextView;

public class JSAFontAutoCompleteTextView extends AutoCompleteTextView {

  protected JSAFontAutoCompleteTextView() {
    super(null);
  }
}
