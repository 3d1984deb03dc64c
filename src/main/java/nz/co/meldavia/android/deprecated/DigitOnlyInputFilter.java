/*
 * Filters typing into a digit field so that it takes one digit at a time, and only while the field
 * is still empty.
 */
package nz.co.meldavia.android.deprecated;

import android.text.InputFilter;
import android.text.Spanned;

class DigitOnlyInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // each field holds a single digit
        if (dest.length() == 1 || end - start > 1) return "";
        
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return "";
            }
        }
        // Returning null keeps the proposed text as it is, while returning the empty string drops
        // it; a paste of "12" or a letter is dropped.
        return null;
    }
}
