/*
 * Moves focus to the next digit field once this field holds text.
 */
package nz.co.meldavia.android.widget;

import android.text.Editable;

class FocusNextTextWatcher extends JSAPinEntryWidget.CustomTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            focusNext();
        }
    }
}
