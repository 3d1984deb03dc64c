/*
 * Builds an alert dialog for entering a file name to save under a directory, with a controller
 * that checks the name as it is typed. Builder.create makes the AlertDialog and then a Controller
 * bound to the dialog and the shared BuilderParams. It registers that controller as a listener on
 * the positive and action click handlers and gives each handler the controller. A button click or
 * a Done key press makes a handler send a DialogEvent carrying its action string to its listeners.
 * The controller dismisses the dialog on "save" and cancels it on "cancel".
 */
package nz.co.meldavia.android.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.event.JSACompositeEventListener;
import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAEvent;
import nz.co.meldavia.android.util.JSAFileUtil;

public final class JSASaveFileDialogUtil
{
	public static class DialogEvent extends JSAEvent
	{
		protected Controller controller;
		protected String action;

		public DialogEvent(Controller controller, String action)
		{
			this.controller = controller;
			this.action = action;
		}

		public String getAction()
		{
			return this.action;
		}
	}

	/**
	 * Serves as both a dialog button listener and an event source. onClick and dispatchEvent build
	 * the same DialogEvent from the stored action and controller, so a button press and a
	 * programmatic dispatch reach listeners identically. The eventListener field must be set
	 * before either method is called.
	 */
	protected static class ClickHandler
			implements DialogInterface.OnClickListener, JSAICompositeEventListener<DialogEvent>
	{
		protected JSACompositeEventListener eventListener;
		protected String action;
		protected Controller controller;

		public void dispatchEvent()
		{
			this.eventListener.onEvent(new DialogEvent(this.controller, this.action));
		}

		public boolean addListener(JSAOnEventListener eventListener)
		{
			return this.eventListener.addListener(eventListener);
		}

		protected void setController(Controller controller)
		{
			this.controller = controller;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			this.eventListener.onEvent(new DialogEvent(this.controller, this.action));
		}
	}

	protected static class BuilderParams
	{
		protected View view;
		protected String directory;
		protected String fileName;
		protected ClickHandler positiveHandler;
		protected ClickHandler actionHandler;
	}

	public static class Builder extends AlertDialog.Builder
	{
		protected BuilderParams params;

		protected Builder(Context context)
		{
			super(context);
		}

		/**
		 * When the positive handler is absent, the listener is dropped without notice and the
		 * builder is returned unchanged.
		 */
		public Builder setPositiveListener(JSAOnEventListener onEventListener)
		{
			if(this.params.positiveHandler == null)
				return this;

			this.params.positiveHandler.addListener(onEventListener);
			return this;
		}

		public Builder setActionListener(JSAOnEventListener onEventListener)
		{
			if(this.params.actionHandler == null)
				return this;

			this.params.actionHandler.addListener(onEventListener);
			return this;
		}

		/**
		 * The controller is made after super.create so it can hold the dialog. create expects
		 * params with both handlers present, because setController is called on each.
		 */
		@Override
		public AlertDialog create()
		{
			AlertDialog dialog = super.create();

			Controller controller = new Controller(dialog, this.params);

			this.setPositiveListener(controller);
			this.setActionListener(controller);

			this.params.positiveHandler.setController(controller);
			this.params.actionHandler.setController(controller);

			return dialog;
		}
	}

	public static class Controller
			implements JSAOnEventListener<DialogEvent>, TextView.OnEditorActionListener, TextWatcher
	{
		protected AlertDialog dialog;

		protected BuilderParams params;

		protected TextView titleView;
		protected EditText editText;

		@Override
		public void afterTextChanged(Editable s)
		{
			updateState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		protected void cancelDialog()
		{
			this.dialog.cancel();
		}

		/**
		 * The text watcher is added before setText, so filling in the initial name already runs
		 * updateState; the explicit call afterwards runs it again.
		 */
		public Controller(AlertDialog dialog, BuilderParams params)
		{
			this.dialog = dialog;
			this.params = params;

			this.titleView = (TextView) params.view.findViewById(R.id.file_exists_text);

			this.editText = (EditText) this.params.view.findViewById(R.id.file_name_edit_text);

			this.editText.addTextChangedListener(this);
			this.editText.setText(this.params.fileName);
			this.editText.setOnEditorActionListener(this);

			this.updateState();
		}

		/**
		 * Any action string other than "save" or "cancel" is ignored.
		 */
		@Override
		public void onEvent(DialogEvent event)
		{
			if(event.getAction().equals("save"))
				this.dismissDialog();
			else if(event.getAction().equals("cancel"))
				this.cancelDialog();
		}

		protected void dismissDialog()
		{
			this.dialog.dismiss();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		/**
		 * For example, typing the name of an existing file makes the warning view visible and
		 * leaves the positive button enabled; clearing the text hides the warning and disables the
		 * button. getButton returns null before the dialog's buttons exist, and in that case only
		 * the warning view is updated.
		 */
		protected void updateState()
		{
			String fileName = this.editText.getText().toString();

			boolean emptyFileName = ((fileName == null) || fileName.equals(""));

			// the warning view is shown only for a non-empty name of an existing file
			boolean fileExists = JSAFileUtil.pathExists(this.params.directory, fileName)
					&& !emptyFileName;

			this.titleView.setVisibility((!fileExists ? View.GONE : View.VISIBLE));

			View positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);

			if(positiveButton != null)
				positiveButton.setEnabled(!emptyFileName);
		}

		/**
		 * Only the Done action with a non-empty name dispatches the action handler's event. false
		 * is returned in every case, so the editor's default handling of the key still runs.
		 */
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			if(actionId != EditorInfo.IME_ACTION_DONE)
				return false;

			if(this.editText.getText().toString().equals(""))
				return false;

			this.params.actionHandler.dispatchEvent();
			return false;
		}
	}
}
