package nz.co.meldavia.android.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker that can turn off typing a value with the soft keyboard, leaving only the
 * selector wheel.
 */
public class JSANumberPickerCompat extends NumberPicker {

    public JSANumberPickerCompat(Context context) {
        super(context);
    }

    public JSANumberPickerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With soft input off the picker's text field can no longer take focus, so the keyboard
     * never opens for it.
     */
    public void setSoftInputEnabled(boolean enabled) {
        // FOCUS_BLOCK_DESCENDANTS keeps focus away from the text field. FOCUS_AFTER_DESCENDANTS
        // lets the field take focus before the picker again.
        setDescendantFocusability(enabled ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }
}
