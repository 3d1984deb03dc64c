/*
 * Collects a line of text in a dialog, with a configurator that ties the keyboard and the OK
 * button to the typed text. Settings are cached in fields and forwarded to the EditText once
 * onCreate has inflated it. onCreate applies every non-default field, installs a
 * DefaultTextInputDialogConfigurator when none is set, runs super.onCreate and finally calls the
 * configurator's onDialogCreated. The default configurator hides the keyboard and confirms on the
 * Done action, and it keeps the OK button enabled only while the text is non-empty, unless
 * allowEmpty is set.
 */
package nz.co.meldavia.android.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.util.JSAObjectUtil;
import nz.co.meldavia.android.widget.JSAClearableEditText;

public class JSATextInputDialog extends JSADialog
{
	public static class DialogFragment extends JSADialog.DialogFragment<TextInputDialogConfigurator>
	{
		@Override
		public JSATextInputDialog getDialog()
		{
			return (JSATextInputDialog) super.getDialog();
		}

		@Override
		public JSADialog createDialog(Bundle savedInstanceState)
		{
			int theme = getThemeArgument();
			String title = getTitleArgument();
			String text = getStringArgument("text", null);
			String hint = getStringArgument("hint", null);
			// A zero input type or zero IME options, like a null text or hint, means the argument
			// was absent, and the dialog keeps its own defaults.
			int inputType = getIntArgument("input_type", 0);
			int imeOptions = getIntArgument("ime_options", 0);

			JSATextInputDialog dialog;

			if(theme != 0)
				dialog = JSATextInputDialog.createWithResource(this.getActivity(), theme, title);
			else
				dialog = JSATextInputDialog.create(this.getActivity(), title);

			if(text != null)
				dialog.setText(text);

			if(hint != null)
				dialog.setHint(hint);

			if(inputType != 0)
				dialog.setInputType(inputType);

			if(imeOptions != 0)
				dialog.setImeOptions(imeOptions);

			return dialog;
		}
	}

	public interface TextInputDialogConfigurator extends JSADialog.DialogConfigurator
	{
		void onDialogCreated(JSATextInputDialog dialog);
	}

	public static class DefaultTextInputDialogConfigurator extends JSADialog.DecisionDialogConfigurator
			implements TextInputDialogConfigurator
	{
		private static final long serialVersionUID = -145428351711271871L;

		/**
		 * Does nothing when empty input is allowed. Otherwise the button is enabled only for text
		 * of length one or more. getButton returns null before the dialog's buttons exist, which
		 * is why onDialogCreated calls this again once super.onCreate has run.
		 */
		protected void updateOkButton(final JSATextInputDialog dialog)
		{
			if(dialog.allowEmpty)
				return;

			View okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

			if(okButton != null)
				okButton.setEnabled(dialog.editText.getText().toString().length() != 0);
		}

		@Override
		public void configure(JSADialog dialog)
		{
			final JSATextInputDialog textDialog = (JSATextInputDialog) dialog;

			// On Done, the keyboard is hidden through InputMethodManager before confirm runs.
			// Other actions return false and leave the key to the editor, and false is also
			// returned after confirming.
			textDialog.editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					if(actionId != EditorInfo.IME_ACTION_DONE)
						return false;

					InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(textDialog.editText.getWindowToken(), 0);

					confirm(textDialog);

					return false;
				}
			});

			// Only onTextChanged reacts, re-checking the OK button on each edit.
			textDialog.editText.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void afterTextChanged(Editable editable)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					updateOkButton(textDialog);
				}
			});

			// Sets the button state for the initial text before the base configurator runs.
			updateOkButton(textDialog);

			super.configure(dialog);
		}

		@Override
		public void onDialogCreated(JSATextInputDialog dialog)
		{
			this.updateOkButton(dialog);
		}

	}

	protected EditText editText;
	protected String hint;
	protected String text;
	protected int imeOptions;
	protected int inputType;
	protected int maxLines;
	/**
	 * clearMode starts at 1 and singleLine at true. A maxLines of 0 and null filters mean onCreate
	 * does not apply those settings.
	 */
	protected int clearMode = 1;
	protected boolean singleLine = true;
	protected boolean allowEmpty;
	protected InputFilter[] filters;

	public static JSATextInputDialog createWithResource(Context context, int resId, String title)
	{
		JSATextInputDialog result = new JSATextInputDialog(context, resId);

		result.setTitle(title);

		return result;
	}

	public static JSATextInputDialog create(Context context, String title)
	{
		JSATextInputDialog dialog = new JSATextInputDialog(context);

		dialog.setTitle(title);

		return dialog;
	}

	protected JSATextInputDialog(Context context, int resId)
	{
		super(context, resId);
	}

	protected JSATextInputDialog(Context context)
	{
		super(context);
	}

	/**
	 * Casts the base configurator, so a configurator that does not implement
	 * TextInputDialogConfigurator raises ClassCastException here.
	 */
	protected TextInputDialogConfigurator getConfigurator2()
	{
		return (TextInputDialogConfigurator) super.getConfigurator();
	}

	public JSATextInputDialog setHint(String hint)
	{
		if(!JSAObjectUtil.equalsNullSafe(hint, this.hint))
		{
			this.hint = hint;

			if(this.editText != null)
				this.editText.setHint(this.hint);
		}

		return this;
	}

	public JSATextInputDialog setImeOptions(int options)
	{
		if(options != this.imeOptions)
		{
			this.imeOptions = options;

			if(this.editText != null)
				this.editText.setImeOptions(options);
		}

		return this;
	}

	public JSATextInputDialog setInputType(int inputType)
	{
		if(inputType != this.inputType)
		{
			this.inputType = inputType;

			if(this.editText != null)
				this.editText.setInputType(inputType);
		}

		return this;
	}

	public JSATextInputDialog setText(String text)
	{
		if(!JSAObjectUtil.equalsNullSafe(text, this.text))
		{
			this.text = text;

			if(this.editText != null)
				this.editText.setText(this.text);
		}

		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_text_input, null);

		this.editText = (EditText) view.findViewById(R.id.edit_text);

		// Clear mode applies only when the layout's edit text is a JSAClearableEditText; otherwise
		// editTextE stays null and the setting is skipped.
		JSAClearableEditText editTextE = ((this.editText instanceof JSAClearableEditText)
				? (JSAClearableEditText)this.editText : null);

		if(this.imeOptions != 0)
			this.editText.setImeOptions(this.imeOptions);

		if(this.inputType != 0)
			this.editText.setInputType(this.inputType);

		if(this.text != null)
			this.editText.setText(this.text);

		if(this.hint != null)
			this.editText.setHint(this.hint);

		this.editText.setSingleLine(this.singleLine);

		if(this.maxLines != 0)
			this.editText.setMaxLines(this.maxLines);

		if(this.filters != null)
			this.editText.setFilters(this.filters);

		if(editTextE != null)
			editTextE.setClearMode(this.clearMode);

		this.setView(view);

		// A default configurator is installed before super.onCreate, so the onDialogCreated call
		// afterwards has a configurator to reach.
		if(this.getConfigurator2() == null)
			this.setConfigurator(new DefaultTextInputDialogConfigurator());

		super.onCreate(savedInstanceState);

		// Runs after super.onCreate, so the OK button state is set again once creation has
		// finished.
		this.getConfigurator2().onDialogCreated(this);
	}
}
