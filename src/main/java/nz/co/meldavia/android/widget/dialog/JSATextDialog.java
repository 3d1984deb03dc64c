/*
 * Shows a block of text with clickable links in a dialog, along with a fragment that builds the
 * dialog from theme, title, text and gravity arguments. setText caches the text and gravity and
 * applies them straight to the TextView once onCreate has created it. Before that, onCreate
 * applies the cached values itself.
 */
package nz.co.meldavia.android.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.util.JSAObjectUtil;

public class JSATextDialog extends JSADialog
{
	public static class DialogFragment extends JSADialog.DialogFragment<JSADialog.DialogConfigurator>
	{
		@Override
		public JSATextDialog getDialog()
		{
			return (JSATextDialog) super.getDialog();
		}

		@Override
		public JSADialog createDialog(Bundle savedInstanceState)
		{
			int theme = this.getThemeArgument();
			String title = this.getTitleArgument();
			CharSequence cs = this.getCharSequenceArgument("text", null);
			int gravity = this.getIntArgument("text_gravity", 0);

			JSATextDialog dialog;

			if(theme != 0)
				dialog = JSATextDialog.createWithResource(this.getActivity(), theme, title);
			else
				dialog = JSATextDialog.create(this.getActivity(), title);

			// Only non-null text is passed on, so a fragment without a text argument leaves the
			// text view hidden.
			if(cs != null)
				dialog.setText(cs, gravity);

			return dialog;
		}
	}

	protected TextView textView;
	protected CharSequence text;
	protected int gravity;

	public static JSATextDialog createWithResource(Context context, int resId, String title)
	{
		JSATextDialog result = new JSATextDialog(context, resId);

		result.setTitle(title);

		return result;
	}

	public static JSATextDialog create(Context context, String title)
	{
		JSATextDialog dialog = new JSATextDialog(context);

		dialog.setTitle(title);

		return dialog;
	}

	protected JSATextDialog(Context context, int resId)
	{
		super(context, resId);
	}

	protected JSATextDialog(Context context)
	{
		super(context);
	}

	/**
	 * Returns early when the text equals the stored one (null-safe), so a call that changes only
	 * the gravity is ignored. A gravity of 0 leaves the view's current gravity in place, and null
	 * text hides the view.
	 */
	public JSATextDialog setText(CharSequence text, int gravity)
	{
		if(JSAObjectUtil.equalsNullSafe(text, this.text))
			return this;

		this.text = text;
		this.gravity = gravity;

		if(this.textView != null)
		{
			this.textView.setText(this.text);

			if(this.gravity != 0)
				this.textView.setGravity(this.gravity);

			this.textView.setVisibility((this.text != null ? TextView.VISIBLE : View.GONE));
		}

		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_text, null);

		this.textView = (TextView) view.findViewById(R.id.text_view);

		// LinkMovementMethod makes link spans in the text respond to taps.
		this.textView.setMovementMethod(LinkMovementMethod.getInstance());

		if(this.text != null)
			this.textView.setText(this.text);

		if(this.gravity != 0)
			this.textView.setGravity(this.gravity);

		this.textView.setVisibility((this.text != null ? TextView.VISIBLE : View.GONE));

		this.setView(view);

		super.onCreate(savedInstanceState);
	}
}
