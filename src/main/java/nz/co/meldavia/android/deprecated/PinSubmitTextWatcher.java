/*
 * Watches a field that submits the PIN through pinWidget2 once it is filled and steps focus back
 * when it is emptied.
 */
package nz.co.meldavia.android.deprecated;

import android.text.Editable;

class PinSubmitTextWatcher extends JSAPinEntryWidget.CustomTextWatcher {
    /**
     * Kept apart from the inherited pinWidget, which moveToPrevious still uses, so both must be
     * set.
     */
    JSAPinEntryWidget pinWidget2;

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            pinWidget2.submit();
        } else {
            moveToPrevious();
        }
    }
}
