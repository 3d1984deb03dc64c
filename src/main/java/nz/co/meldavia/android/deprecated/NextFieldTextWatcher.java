/*
 * Repeats the inherited rule: once its field holds text, focus moves to the next field.
 */
package nz.co.meldavia.android.deprecated;

import android.text.Editable;

class NextFieldTextWatcher extends JSAPinEntryWidget.CustomTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            moveToNext();
        }
    }
}
