/*
 * Shows a number picker inside a dialog, along with a fragment that rebuilds the dialog from its
 * arguments. Each setter stores its value in a field. Once onCreate has inflated the picker, the
 * setter also forwards the value to the picker; before that the fields are the only copy, and
 * onCreate replays them all. Setters return early when the new value matches the field, so
 * repeated calls with the same value do nothing. The fragment applies min, max, displayed values,
 * wrap, soft input and value in that order, and onCreate replays them in the same order.
 */
package nz.co.meldavia.android.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Arrays;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.widget.compat.JSANumberPickerCompat;

public class JSANumberPickerDialog extends JSADialog
{
	public static class DialogFragment extends JSADialog.DialogFragment<JSADialog.DialogConfigurator>
	{
		@Override
		public JSANumberPickerDialog getDialog()
		{
			return (JSANumberPickerDialog) super.getDialog();
		}

		@Override
		public JSADialog createDialog(Bundle savedInstanceState)
		{
			// Missing integer arguments fall back to 0, missing wrap to false and missing soft
			// input to true, which matches the field defaults of the dialog.
			int theme = getThemeArgument();
			String title = getTitleArgument();
			String[] displayedValues = (String[]) getSerializableArgument("displayed_values");
			int minValue = getIntArgument("min_value", 0);
			int maxValue = getIntArgument("max_value", 0);
			int value = getIntArgument("value", 0);
			boolean wrapSelectorWheel = getBooleanArgument("wrap_selector_wheel", false);
			boolean softInputEnabled = getBooleanArgument("soft_input_enabled", true);

			JSANumberPickerDialog dialog;

			// With a non-zero theme, the resource constructor ignores displayedValues, so they are
			// applied below instead. Without a theme, the values go through createWithValues, and
			// the second setDisplayedValues call below then returns early because Arrays.equals
			// matches.
			if(theme != 0)
				dialog = JSANumberPickerDialog.createWithResource(getActivity(), theme, title);
			else
				dialog = JSANumberPickerDialog.createWithValues(getActivity(), title, displayedValues);

			dialog.setMinValue(minValue);
			dialog.setMaxValue(maxValue);

			if(displayedValues != null)
				dialog.setDisplayedValues(displayedValues);

			dialog.setWrapSelectorWheel(wrapSelectorWheel);
			dialog.setSoftInputEnabled(softInputEnabled);
			// The value is set last, after the range and displayed values, so the picker receives
			// it once its range is final.
			dialog.setValue(value);

			return dialog;
		}
	}

	/**
	 * Null until onCreate inflates the layout; each setter checks it to decide whether to forward
	 * its value to the picker.
	 */
	private JSANumberPickerCompat picker;
	private String[] displayedValues;
	private int minValue;
	private int maxValue;
	private int value;
	private boolean wrapSelectorWheel;
	/**
	 * Starts as true, so soft input stays on unless setSoftInputEnabled(false) is called.
	 */
	private boolean softInputEnabled = true;

	public static JSANumberPickerDialog createWithResource(Context context, int resId, String title)
	{
		JSANumberPickerDialog result = new JSANumberPickerDialog(context, resId);
		result.setTitle(title);
		return result;
	}

	public static JSANumberPickerDialog createWithValues(Context context, String title, String[] values)
	{
		return createWithConfigurator(context, title, values, null);
	}

	public static JSANumberPickerDialog createWithConfigurator(Context context, String title, String[] values, DialogConfigurator configurator)
	{
		JSANumberPickerDialog result = new JSANumberPickerDialog(context, true, null, configurator);

		if(values != null)
			result.setDisplayedValues(values);

		result.setTitle(title);
		return result;
	}

	protected JSANumberPickerDialog(Context context, int resId)
	{
		super(context, resId);
	}

	protected JSANumberPickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, DialogConfigurator configurator)
	{
		super(context, cancelable, cancelListener, configurator);
	}

	/**
	 * Throws IllegalArgumentException for null or empty arrays, and skips the update when the new
	 * array is element-wise equal to the stored one. The caller's array is kept as is, not copied.
	 */
	public void setDisplayedValues(String[] values)
	{
		if(values == null || values.length == 0)
			throw new IllegalArgumentException();

		if(Arrays.equals(values, this.displayedValues))
			return;

		this.displayedValues = values;

		if(this.picker != null)
			this.picker.setDisplayedValues(values);
	}

	public void setMaxValue(int value)
	{
		if(value == this.maxValue)
			return;

		if(this.picker != null)
			this.picker.setMaxValue(value);

		this.maxValue = value;
	}

	public void setMinValue(int value)
	{
		if(value == this.minValue)
			return;

		if(this.picker != null)
			this.picker.setMinValue(value);

		this.minValue = value;
	}
	
	public void setSoftInputEnabled(boolean softInputEnabled)
	{
		if(softInputEnabled == this.softInputEnabled)
			return;
		
		if(this.picker != null)
			this.picker.setSoftInputEnabled(softInputEnabled);
		
		this.softInputEnabled = softInputEnabled;
		
	}

	public void setValue(int value)
	{
		if(value == this.value)
			return;

		if(this.picker != null)
			this.picker.setValue(value);

		this.value = value;
	}

	public void setWrapSelectorWheel(boolean enabled)
	{
		if(enabled == this.wrapSelectorWheel)
			return;

		if(this.picker != null)
			this.picker.setWrapSelectorWheel(enabled);

		this.wrapSelectorWheel = enabled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The view is inflated with a null parent and handed to setView, and super.onCreate runs
		// only after the picker has received every cached setting.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number_picker, null);

		this.picker = (JSANumberPickerCompat) view.findViewById(R.id.number_picker);

		setView(view);

		this.picker.setMinValue(this.minValue);
		this.picker.setMaxValue(this.maxValue);

		if(this.displayedValues != null)
			this.picker.setDisplayedValues(this.displayedValues);

		this.picker.setWrapSelectorWheel(this.wrapSelectorWheel);
		this.picker.setSoftInputEnabled(this.softInputEnabled);
		this.picker.setValue(this.value);

		super.onCreate(savedInstanceState);
	}
}
