/*
 * Base AlertDialog for the dialog classes: subclasses build their content in onCreate, and a
 * DialogConfigurator adds the buttons just before the base class lays them out. Button clicks
 * reach the configurator, which dismisses the dialog and sends a DialogEvent through the dialog's
 * composite listener. The nested DialogFragment keeps dialog settings in its arguments Bundle,
 * recreates the dialog through the subclass's createDialog, and forwards each DialogEvent to a
 * hosting activity that implements DialogFragmentEventListener. Event types used here are 0 for
 * ok, 1 for a Cancel button and 3 for cancelling the fragment.
 */
package nz.co.meldavia.android.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;

import nz.co.meldavia.android.event.JSACompositeEventListener;
import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAEvent;

public abstract class JSADialog extends AlertDialog implements JSAICompositeEventListener<JSADialog.DialogEvent> {

	private DialogConfigurator configurator;
	/**
	 * Collects the listeners added through addEventListener; configurators call its onEvent to
	 * deliver button events.
	 */
	private JSACompositeEventListener eventListener = new JSACompositeEventListener();

	protected JSADialog(Context context) {
		super(context);
	}

	protected JSADialog(Context context, int theme) {
		super(context, theme);
	}

	protected JSADialog(Context context, boolean cancelable, OnCancelListener cancelListener, DialogConfigurator configurator) {
		super(context, cancelable, cancelListener);
		this.configurator = configurator;
	}

	protected DialogConfigurator getConfigurator() {
		return configurator;
	}

	protected void setConfigurator(DialogConfigurator configurator) {
		this.configurator = configurator;
	}

	protected JSACompositeEventListener getEventListener() {
		return eventListener;
	}

	/**
	 * Returns whatever the composite listener's addListener returns for this listener and
	 * persistent flag.
	 */
	public boolean addEventListener(JSAOnEventListener listener, boolean persistent) {
		return eventListener.addListener(listener, persistent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Buttons must be set before AlertDialog.onCreate builds the layout; without a
		// configurator, a single neutral OK button is added.
		if (configurator != null) {
			configurator.configure(this);
		} else {
			new DefaultDialogConfigurator().configure(this);
		}
		super.onCreate(savedInstanceState);
	}

	public static abstract class DialogFragment<C extends DialogConfigurator> extends androidx.fragment.app.DialogFragment {

		/**
		 * Each put reuses the existing arguments Bundle, or makes a new one, and sets it back, so
		 * puts accumulate; like any setArguments call, this must happen before the fragment's
		 * state is saved.
		 */
		protected Bundle putStringArgument(String name, String value) {
			Bundle args = getArguments() != null ? getArguments() : new Bundle();
			args.putString(name, value);
			setArguments(args);
			return args;
		}

		protected String getStringArgument(String name, String defaultValue) {
			Bundle args = getArguments();
			// The containsKey check lets a key stored with a null value return null instead of the
			// default.
			if (args != null && args.containsKey(name)) {
				return args.getString(name);
			}
			return defaultValue;
		}

		protected CharSequence getCharSequenceArgument(String name, CharSequence defaultValue) {
			Bundle args = getArguments();
			if (args != null && args.containsKey(name)) {
				return args.getCharSequence(name);
			}
			return defaultValue;
		}

		protected Bundle putIntArgument(String name, int value) {
			Bundle args = getArguments() != null ? getArguments() : new Bundle();
			args.putInt(name, value);
			setArguments(args);
			return args;
		}

		/**
		 * Bundle.getInt falls back to the default when the key is missing, so no containsKey check
		 * is needed.
		 */
		protected int getIntArgument(String name, int defaultValue) {
			Bundle args = getArguments();
			if (args != null) {
				return args.getInt(name, defaultValue);
			}
			return defaultValue;
		}

		protected Bundle putBooleanArgument(String name, boolean value) {
			Bundle args = getArguments() != null ? getArguments() : new Bundle();
			args.putBoolean(name, value);
			setArguments(args);
			return args;
		}

		protected boolean getBooleanArgument(String name, boolean defaultValue) {
			Bundle args = getArguments();
			if (args != null) {
				return args.getBoolean(name, defaultValue);
			}
			return defaultValue;
		}

		/**
		 * Returns null when there are no arguments or the key is missing.
		 */
		protected Serializable getSerializableArgument(String name) {
			Bundle args = getArguments();
			if (args != null) {
				return args.getSerializable(name);
			}
			return null;
		}

		protected int getThemeArgument() {
			return getIntArgument("theme", 0);
		}

		protected String getTitleArgument() {
			return getStringArgument("title", null);
		}

		protected Bundle putTitle(String title) {
			return putStringArgument("title", title);
		}

		protected boolean isInverseBackgroundForced() {
			return getBooleanArgument("inverse_background_forced", false);
		}

		/**
		 * DialogConfigurator extends Serializable, which lets it be read back from the arguments
		 * under dialog_configurator.
		 */
		protected DialogConfigurator getConfigurator() {
			return (DialogConfigurator) getSerializableArgument("dialog_configurator");
		}

		protected abstract JSADialog createDialog(Bundle savedInstanceState);

		@Override
		public JSADialog getDialog() {
			return (JSADialog) super.getDialog();
		}

		@Override
		public final JSADialog onCreateDialog(Bundle savedInstanceState) {
			JSADialog result = createDialog(savedInstanceState);
			result.setInverseBackgroundForced(isInverseBackgroundForced());
			String title = getTitleArgument();
			if (title != null) {
				result.setTitle(title);
			}
			DialogConfigurator configurator = getConfigurator();
			if (configurator != null) {
				result.setConfigurator(configurator);
			}
			// Forwards every event the dialog raises to notifyEvent, so the activity hears about
			// button clicks made in the dialog.
			result.addEventListener(new JSAOnEventListener<DialogEvent>() {

				@Override
				public void onEvent(DialogEvent event) {
					notifyEvent(event);
				}

			}, false);
			return result;
		}

		/**
		 * The activity receives dialog_id (0 if absent), dialog_data (null if absent) and the
		 * event; an activity that does not implement the interface receives nothing.
		 */
		private void notifyEvent(DialogEvent event) {
			// Missing arguments fall back to defaults. Callbacks default to on unless showDialog
			// set the flag.
			if (getActivity() instanceof DialogFragmentEventListener && getBooleanArgument("dialog_perform_callback", true)) {
				((DialogFragmentEventListener) getActivity()).onDialogEvent(getIntArgument("dialog_id", 0), getSerializableArgument("dialog_data"), event);
			}
		}

		protected void showDialog(FragmentActivity activity, String tag, boolean allowStateLoss, boolean callHistory) {
			if (tag == null) {
				throw new IllegalArgumentException();
			}
			// The callback flag is stored first, so notifyEvent sees it when the dialog later
			// raises events.
			putBooleanArgument("dialog_perform_callback", callHistory);
			final FragmentManager fm = activity.getSupportFragmentManager();
			final FragmentTransaction ft = fm.beginTransaction();
			// An earlier fragment with the same tag is removed in the same transaction, so at most
			// one dialog per tag is shown.
			Fragment prev = fm.findFragmentByTag(tag);
			if (prev != null) {
				ft.remove(prev);
			}
			// show commits the transaction itself; with allowStateLoss, the fragment is added and
			// committed without the state check, so it can be shown after onSaveInstanceState but
			// may be lost on restore.
			if (!allowStateLoss) {
				show(ft, tag);
			} else {
				ft.add(this, tag);
				ft.commitAllowingStateLoss();
			}
		}

		/**
		 * Uses the tag dialog with callbacks off, so the hosting activity is not told about this
		 * dialog's events.
		 */
		public void showDefault(FragmentActivity activity) {
			showDialog(activity, "dialog", false, false);
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			// Cancelling the dialog, for example with the back button, is reported as type 3 with
			// no dialog attached, unlike the Cancel button's type 1.
			notifyEvent(new DialogEvent(null, 3, "cancel"));
		}
	}

	public static class DialogEvent extends JSAEvent {

		/**
		 * Null for events raised by the fragment's onCancel.
		 */
		private final JSADialog dialog;
		private final int type;
		private final String action;

		protected DialogEvent(JSADialog dialog, int type, String action) {
			this.dialog = dialog;
			this.type = type;
			this.action = action;
		}
	}

	public interface DialogFragmentEventListener {

		public void onDialogEvent(int dialogId, Serializable data, DialogEvent event);
	}

	public interface DialogConfigurator extends Serializable {

		public void configure(JSADialog dialog);
	}

	/**
	 * Two-button configurator: button texts left null are filled from the platform OK and Cancel
	 * strings on the first configure and then kept.
	 */
	public static class DecisionDialogConfigurator implements DialogConfigurator {

		private static final long serialVersionUID = 5901699836023802819L;
		private String mNegativeButtonText;
		private String mPositiveButtonText;

		/**
		 * Dismissal is requested before the event is sent to the dialog's listeners.
		 */
		protected void confirm(final JSADialog dialog) {
			dialog.dismiss();
			dialog.eventListener.onEvent(new DialogEvent(dialog, 0, "ok"));
		}

		protected void cancel(final JSADialog dialog) {
			dialog.dismiss();
			dialog.eventListener.onEvent(new DialogEvent(dialog, 1, "cancel"));
		}

		@Override
		public void configure(final JSADialog dialog) {
			if (this.mPositiveButtonText == null) {
				this.mPositiveButtonText = dialog.getContext().getString(android.R.string.ok);
			}
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					DecisionDialogConfigurator.this.confirm(dialog);
				}
			});
			if (this.mNegativeButtonText == null) {
				this.mNegativeButtonText = dialog.getContext().getString(android.R.string.cancel);
			}
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					DecisionDialogConfigurator.this.cancel(dialog);
				}
			});
		}
	}

	/**
	 * Single neutral button, used by JSADialog.onCreate when no configurator is set; its click
	 * sends the same type 0 ok event as DecisionDialogConfigurator.
	 */
	public static class DefaultDialogConfigurator implements DialogConfigurator {
		private static final long serialVersionUID = -7719445770044434561L;
		private String mButtonText;

		protected void confirm(final JSADialog dialog) {
			dialog.dismiss();
			dialog.eventListener.onEvent(new DialogEvent(dialog, 0, "ok"));
		}

		@Override
		public void configure(final JSADialog dialog) {
			if (this.mButtonText == null) {
				this.mButtonText = dialog.getContext().getString(android.R.string.ok);
			}
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, this.mButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					DefaultDialogConfigurator.this.confirm(dialog);
				}
			});
		}
	}
}
