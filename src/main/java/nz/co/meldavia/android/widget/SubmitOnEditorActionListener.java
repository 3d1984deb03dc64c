/*
 * Submits the owning PIN widget when the keyboard's Done action fires and reports that action as
 * handled, while other actions fall through to default handling.
 */
package nz.co.meldavia.android.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitOnEditorActionListener implements TextView.OnEditorActionListener {
    JSAPinEntryWidget pinWidget;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            pinWidget.submit();

            return true;
        } else {
            return false;
        }
    }
}
