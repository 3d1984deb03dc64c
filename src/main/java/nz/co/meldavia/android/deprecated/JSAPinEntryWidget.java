/*
 * Holds a row of single-digit EditText fields and turns their contents into a PIN that it hands to
 * a PinListener. Each field is found by the Integer stored in its tag. Watchers move focus forward
 * as a field fills, and onKey moves focus back and clears the earlier field when delete is pressed
 * in an empty one. submit joins the fields' text, stops at the first blank field, then verifies,
 * screens or confirms the PIN according to the entry mode. setPinListener and setPinEntryMode must
 * both be called before submit.
 */
package nz.co.meldavia.android.deprecated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// a row of single digit fields for entering, creating or confirming a PIN
@SuppressLint({"NewApi"}) public class JSAPinEntryWidget extends LinearLayout implements
        View.OnKeyListener {

    // Takes the digit fields from the caller, keyed as described at editTexts.
    protected JSAPinEntryWidget(Context context, Map editTexts) {
        super(context);
        // The map is stored, not copied, so later changes to it change which fields the widget
        // sees.
        this.editTexts = editTexts;
    }

    @SuppressLint({"NewApi"})
    @SuppressWarnings("unused")
    private void setBackgroundCompat(
            Drawable drawable) {
        super.setBackground(drawable);
    }

    // PINs refused in CREATION mode; null means none are refused.
    private String[] invalidPasscodes;
    // Chooses the branch that submit takes; a null mode makes that switch throw
    // NullPointerException.
    private PinEntryMode entryMode;

    private PinListener pinListener;
    // Keys are Integer positions equal to each field's tag, with the first field at key 1, so
    // moving forward and back means adding or subtracting one.
    private Map editTexts;

    public enum PinEntryMode {
        ENTRY, CREATION, CONFIRM
    }

    // Ties one field to its widget; editText and pinWidget must both be assigned before any text
    // changes, since the moves dereference them.
    static class CustomTextWatcher implements TextWatcher {
        protected EditText editText;
        JSAPinEntryWidget pinWidget;

        @Override
        @SuppressWarnings("unused")
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            /* NOOP */}

        @Override
        @SuppressWarnings("unused") public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                moveToNext();
            }
        }

        @Override
        @SuppressWarnings("unused")
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /* NOOP */}

        public void moveToNext() {
            View nextView = pinWidget.getNextView(editText);
            // A null next view means this is the last field, so focus stays where it is.
            if (nextView == null) {
                return;
            }
            editText.clearFocus();
            nextView.requestFocus();
        }

        /**
         * Needs a field before this one, because the looked-up view is used without a check.
         */
        public void moveToPrevious() {
            View previousView = pinWidget.getPreviousView(editText);
            editText.clearFocus();
            previousView.requestFocus();
        }
    }

    // Accepts any non-empty text, with no digit check; an empty field gets an error message shown
    // on it.
    public Boolean validateInput(EditText editText) {
        if (editText.getText().length() == 0) {
            editText.setError("Number can't be blank");
            return false;
        }

        return true;
    }

    public View getNextView(View currentView) {
        // The tag must hold an Integer, or the cast or unboxing throws; for example, a field
        // tagged 3 looks up key 4 and gets null when no field has that key.
        Integer currentEditViewIndex = (Integer) currentView.getTag();
        return (View) editTexts.get((currentEditViewIndex + 1));
    }

    public View getPreviousView(View currentView) {
        Integer currentEditViewIndex = (Integer) currentView.getTag();
        return (View) editTexts.get((currentEditViewIndex - 1));
    }

    public void submit() {
        if (pinListener == null) {
            throw new IllegalArgumentException("a PinListener must be set");
        }

        // The map's iteration order sets the order of the digits in the PIN.
        String enteredPin = "";

        Collection values = editTexts.values();
        Iterator i = values.iterator();
        EditText editText;

        // collects the pin from the boxes and validates all are filled in
        while (i.hasNext()) {
            editText = (EditText) i.next();
            // The first blank field gets an error and submit returns without calling the listener,
            // so no callback fires for a partial PIN.
            if (!validateInput(editText)) {
                return;
            }

            enteredPin += editText.getText().toString();
        }

        switch (this.entryMode) {
            case ENTRY:
                if (pinListener.verifyPin(enteredPin)) {
                    pinListener.onPinEntered(enteredPin);
                } else {
                    pinListener.onPinIncorrect();
                }
                break;
            case CREATION:
                // Matching uses exact string equality: with refused {"1234"}, fields 1, 2, 3, 4
                // give "1234", which goes to onInvalidPasscode instead of onPinCreated.
                if ((invalidPasscodes != null) && (Arrays.asList(invalidPasscodes)
                        .contains(enteredPin))) {
                    pinListener.onInvalidPasscode(enteredPin);
                } else {
                    pinListener.onPinCreated(enteredPin);
                }
                break;
            case CONFIRM:
                // Uses the same verifyPin test as ENTRY and differs only in which success callback
                // runs.
                if (pinListener.verifyPin(enteredPin)) {
                    pinListener.onPinConfirmed(enteredPin);
                } else {
                    pinListener.onPinIncorrect();
                }
                break;
            default:
                break;
        }
    }

    public EditText getFirstDigitEditText() {
        // The first field is looked up at key 1, not 0.
        return (EditText) editTexts.get(1);
    }

    public void getFocus() {
        EditText firstEditView = getFirstDigitEditText();
        firstEditView.requestFocus();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-down half of a delete press, so one press moves back one field.
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (((EditText) v).getText().length() == 0) {
                View prev = getPreviousView(v);
                // On the first field, returning false leaves the delete to the default handling.
                if (prev == null) {
                    return false;
                }
                View curr = v;
                curr.clearFocus();

                // Focus moves back and the earlier digit is cleared, so backspace in an empty
                // field erases the digit before it.
                prev.requestFocus();

                ((EditText) prev).setText("");

                // Returning true consumes the event, so the empty field sees no further delete.
                return true;
            }
        }

        // let the default handler deal with this
        return false;
    }

    // Stores the caller's array itself, so later changes to that array change which PINs are
    // refused.
    public void setInvalidPasscodes(String[] invalidPasscodes) {
        this.invalidPasscodes = invalidPasscodes;
    }

    public void setPinEntryMode(PinEntryMode mode) {
        entryMode = mode;
    }

    public void setPinListener(PinListener listener) {
        pinListener = listener;
    }

    // verifyPin decides the outcome in ENTRY and CONFIRM modes, and the other methods receive what
    // submit decided.
    public interface PinListener {
        boolean verifyPin(String passcode);

        void onPinEntered(String passcode);

        void onPinCreated(String passcode);

        void onPinConfirmed(String passcode);

        void onPinIncorrect();

        void onInvalidPasscode(String passcode);
    }

    public void setInvalidPasscodes(List<String> items) {
        // toArray builds a new array, so later changes to the list do not affect which PINs are
        // refused.
        this.invalidPasscodes = items.toArray(new String[items.size()]);
    }
}
