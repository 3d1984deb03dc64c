/*
 * Submits the PIN when the keyboard's Done action fires and consumes that action; any other action
 * returns false and passes through. pinWidget must be set before use.
 */
package nz.co.meldavia.android.deprecated;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PinEditorActionListener implements TextView.OnEditorActionListener {
    JSAPinEntryWidget pinWidget;

    @Override
    public boolean onEditorAction(TextView v,
                                  int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            pinWidget.submit();

            return true;
        } else {
            return false;
        }
    }
}
