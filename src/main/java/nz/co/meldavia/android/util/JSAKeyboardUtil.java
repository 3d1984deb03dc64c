package nz.co.meldavia.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class JSAKeyboardUtil {

    private JSAKeyboardUtil() {
    }

    /**
     * Hides the soft keyboard from the activity's window. The view holding the focus gives the
     * window token; with no focused view the window's decor view is used.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException();
        }

        View view = activity.getCurrentFocus();
        if (view == null) {
            // Any view of the window carries its token. The decor view lets hiding work even when
            // nothing has focus.
            view = activity.getWindow().getDecorView();
        }

        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service there is nothing to hide, so nothing is done.
        if (inputMethodManager != null) {
            // Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
