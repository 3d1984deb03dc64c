/*
 * Limits an edit field to a single decimal digit and rejects any edit that would make it anything
 * else.
 */
package nz.co.meldavia.android.widget;

import android.text.InputFilter;
import android.text.Spanned;

class DigitInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
        int destinationStart, int destinationEnd) {

        // Allow only one character
        if (dest.length() == 1 || end - start > 1) {
            // An empty result drops the edit. This happens when the field already holds a
            // character or the edit inserts more than one, such as a paste of "12".
            return "";
        }

        for (int index = start; index < end; index++) {
            if (!Character.isDigit(source.charAt(index))) {
                return "";
            }
        }

        // Null keeps the typed text as it is.
        return null;
    }
}
