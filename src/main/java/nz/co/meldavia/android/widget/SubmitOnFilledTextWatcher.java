/*
 * Submits ownerWidget when text is entered, and on an empty field moves focus back through
 * pinWidget, so both fields must be set.
 */
package nz.co.meldavia.android.widget;

import android.text.Editable;

class SubmitOnFilledTextWatcher extends JSAPinEntryWidget.CustomTextWatcher {
    JSAPinEntryWidget ownerWidget;

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            ownerWidget.submit();
        } else {
            focusPrevious();
        }
    }
}
