/*
 * Collects a PIN typed one digit per EditText and hands it to a PinListener. The fields are held
 * in a map keyed by each field's Integer tag. Helper watchers and listeners move focus through
 * nextView and previousView, which look up the tag plus or minus one, and they call submit when
 * input is complete. submit joins the digits in the order the map yields them and stops at the
 * first blank field. In ENTRY mode it asks the listener to validate the PIN, and in CREATION mode
 * it checks an optional reject list. The listener and the mode must both be set before submit
 * runs.
 */
package nz.co.meldavia.android.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JSAPinEntryWidget extends LinearLayout implements View.OnKeyListener {
    private String[] invalidPasscodes;
    private PinEntryMode pinEntryMode;
    private PinListener pinListener;

    /**
     * Raw map from digit position to EditText. getFirstDigitEditText expects the key 1, and submit
     * takes digit order from the map's iteration order.
     */
    private Map digitViews;

    protected JSAPinEntryWidget() {
        super(null);
    }

    public void getFocus() {
        getFirstDigitEditText().requestFocus();
    }

    public EditText getFirstDigitEditText() {
        // Position 1 is treated as the first digit, so keys are expected to start at 1.
        return (EditText) digitViews.get(1);
    }

    public Boolean isNotBlank(EditText editText) {
        int length = editText.getText().length();

        // An empty field gets an inline error and reports false, which makes submit stop.
        if (length == 0) {
            editText.setError("Number can't be blank");
            return false;
        } else  {
            return true;
        }
    }

    public void submit() {
        if (pinListener == null) {
            throw new IllegalArgumentException("a PinListener must be set");
        }

        // The digits are concatenated in iteration order. If the map yields keys 1 to 4 holding
        // "1", "2", "3", "4", the pin is "1234".
        String pin = "";

        for (Object editText : digitViews.values()) {
            if (!isNotBlank((EditText) editText)) {
                // Returns without notifying the listener, so the blank field's error is the only
                // feedback.
                return;
            }

            pin += ((EditText) editText).getText().toString();
        }

        // A null pinEntryMode makes this switch throw a NullPointerException.
        switch (pinEntryMode) {
            case ENTRY:
                // The listener decides validity, and a pin it rejects is reported as
                // VALIDATION_FAILURE instead of being entered.
                if (pinListener.validatePin(pin)) {
                    pinListener.onPinEntered(pin);
                } else {
                    pinListener.onPinFailed(PinFailureType.VALIDATION_FAILURE, pin);
                }

                break;

            case CREATION:
                // With no reject list set, every complete PIN is accepted in creation mode.
                if (invalidPasscodes != null) {
                    // This is an exact string match. With {"0000"}, a pin of "0000" fails as
                    // INVALID_PIN and onPinEntered is skipped.
                    if (Arrays.asList(invalidPasscodes).contains(pin)) {
                        pinListener.onPinFailed(PinFailureType.INVALID_PIN, pin);
                        break;
                    }
                }

                pinListener.onPinEntered(pin);
                break;
        }
    }

    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable) {
        super.setBackground(drawable);
    }

    public void setPinListener(PinListener listener) {
        this.pinListener = listener;
    }

    public void setInvalidPasscodes(String[] passcodes) {
        this.invalidPasscodes = passcodes;
    }

    public void setInvalidPasscodes(List<String> passcodes) {
        // Copies the list into an array, so a null list throws here.
        String[] invalidPasscodes = passcodes.toArray(new String[passcodes.size()]);

        setInvalidPasscodes(invalidPasscodes);
    }

    public void setPinEntryMode(PinEntryMode mode) {
        this.pinEntryMode = mode;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Backspace on an empty digit clears the previous digit and moves focus to it
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
            && ((EditText) v).getText().length() == 0) {

            View prevView = previousView(v);
            if (prevView == null) {
                // The first digit has no previous field, so the key goes on to default handling.
                return false;
            }

            v.clearFocus();
            prevView.requestFocus();

            ((EditText) prevView).setText("");

            // True marks the key as handled.
            return true;
        }

        // By default, do nothing
        return false;
    }

    /**
     * Returns null when tag plus one is not a key, as after the last digit. focusNext checks for
     * this case.
     */
    public View nextView(View theView) {
        // Every digit field must carry its Integer position as its tag, or this cast fails.
        Integer view = (Integer) theView.getTag();
        view++;

        return (View) digitViews.get(view);
    }

    public View previousView(View theView) {
        Integer view = (Integer) theView.getTag();
        view--;

        return (View) digitViews.get(view);
    }

    /* Enums */

    public enum PinEntryMode { ENTRY, CREATION }
    public enum PinFailureType { INVALID_PIN, VALIDATION_FAILURE }

    /* Interfaces */

    public interface PinListener {
        void onPinEntered(String pin);
        void onPinFailed(PinFailureType failureType, String pin);

        /**
         * Only consulted in ENTRY mode, because CREATION mode uses the invalid-passcode list
         * instead.
         */
        boolean validatePin(String pin);
    }

    /* Inner Classes */

    static class CustomTextWatcher implements TextWatcher {
        protected EditText editText;
        /**
         * This field and editText must be set before any text change, since focusNext dereferences
         * both.
         */
        JSAPinEntryWidget pinWidget;

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                focusNext();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        public void focusNext() {
            View nextView = pinWidget.nextView(editText);
            if (nextView == null) {
                return;
            }

            editText.clearFocus();
            nextView.requestFocus();
        }

        /**
         * Expects a previous field to exist, because previousView yields null for the first digit.
         */
        public void focusPrevious() {
            View prevView = pinWidget.previousView(editText);

            editText.clearFocus();
            prevView.requestFocus();
        }
    }
}
