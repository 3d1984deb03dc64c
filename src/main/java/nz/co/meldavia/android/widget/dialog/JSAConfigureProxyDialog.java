/*
 * Shows a dialog where the user turns a network proxy on or off and edits its host and port, and
 * on OK writes the choice into the JVM system properties. The factories store a suggested host and
 * port. onCreate inflates the form, fills it from JSANetworkUtil and installs
 * DefaultConfigureProxyDialogConfigurator, which adds OK and Cancel buttons and keeps the text
 * fields enabled only while the checkbox is ticked. The nested DialogFragment keeps the title and
 * suggestions in its arguments, so the dialog can be rebuilt through create.
 */
package nz.co.meldavia.android.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.util.JSANetworkUtil;

public class JSAConfigureProxyDialog extends JSADialog {

	/**
	 * Suggested host and port given to create; onCreate hands them to JSANetworkUtil when it fills
	 * the fields.
	 */
	protected String host;
	protected int port;
	protected EditText hostInput;
	protected EditText portInput;
	protected CheckBox proxyEnabledBox;

	protected JSAConfigureProxyDialog(Context context) {
		super(context);
	}

	public static JSAConfigureProxyDialog createDefault(Context context) {
		return create(context, context.getString(R.string.configure_proxy), "192.168.0.2", 8888);
	}

	/**
	 * All three reference arguments must be non-null or IllegalArgumentException is thrown; the
	 * port is not checked, so 0 or a negative value is kept as given.
	 */
	public static JSAConfigureProxyDialog create(Context context, String title, String hostSuggestion, int portSuggestion) {
		if (context == null || title == null || hostSuggestion == null) {
			throw new IllegalArgumentException();
		}
		JSAConfigureProxyDialog result = new JSAConfigureProxyDialog(context);
		result.setTitle(title);
		result.host = hostSuggestion;
		result.port = portSuggestion;
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.configure_proxy_dialog, null);
		hostInput = (EditText) view.findViewById(R.id.proxy_host);
		portInput = (EditText) view.findViewById(R.id.proxy_port);
		proxyEnabledBox = (CheckBox) view.findViewById(R.id.proxy_enabled);
		// The checkbox, host and port start from what JSANetworkUtil returns, with the stored
		// suggestions passed in; the port comes back as an int and is shown as decimal text.
		proxyEnabledBox.setChecked(JSANetworkUtil.isProxyEnabled());
		hostInput.setText(JSANetworkUtil.getProxyHost(this.host));
		portInput.setText(Integer.toString(JSANetworkUtil.getProxyPort(this.port)));
		hostInput.setEnabled(proxyEnabledBox.isChecked());
		portInput.setEnabled(proxyEnabledBox.isChecked());
		setView(view);
		// This must come before super.onCreate, which calls configure on the current configurator;
		// any configurator set earlier, such as one the fragment applied, is replaced here.
		super.setConfigurator(new DefaultConfigureProxyDialogConfigurator());
		super.onCreate(savedInstanceState);
		((DefaultConfigureProxyDialogConfigurator) getConfigurator()).refresh(this);
	}

	public static class DialogFragment extends nz.co.meldavia.android.widget.dialog.JSADialog.DialogFragment<DialogConfigurator> {

		public static DialogFragment createDefault(Context context) {
			return createForTitle(context.getString(R.string.configure_proxy));
		}

		public static DialogFragment createForTitle(String title) {
			return createWithSuggestions(title, "192.168.0.2", 8888);
		}

		/**
		 * Stores the title and suggestions in the fragment arguments under host_suggestion and
		 * port_suggestion, the keys createDialog reads back.
		 */
		public static DialogFragment createWithSuggestions(String title, String hostSuggestion, int portSuggestion) {
			if (title == null || hostSuggestion == null) {
				throw new IllegalArgumentException();
			}
			DialogFragment result = new DialogFragment();
			result.putTitle(title);
			result.putStringArgument("host_suggestion", hostSuggestion);
			result.putIntArgument("port_suggestion", portSuggestion);
			return result;
		}

		@Override
		public JSAConfigureProxyDialog getDialog() {
			return (JSAConfigureProxyDialog) super.getDialog();
		}

		@Override
		public JSADialog createDialog(Bundle savedInstanceState) {
			String title = getTitleArgument();
			String hostSuggestion = getStringArgument("host_suggestion", null);
			// A missing host_suggestion comes back as null and makes create throw, so fragments
			// must be built through these factories; a missing port becomes 0.
			int portSuggestion = getIntArgument("port_suggestion", 0);
			return JSAConfigureProxyDialog.create(getActivity(), title, hostSuggestion, portSuggestion);
		}
	}

	public static class DefaultConfigureProxyDialogConfigurator extends nz.co.meldavia.android.widget.dialog.JSADialog.DecisionDialogConfigurator implements ConfigureProxyDialogConfigurator {

		private static final long serialVersionUID = -145428351711271871L;

		@Override
		protected void confirm(final JSADialog dialog) {
			// The views are read after super.confirm has already dismissed the dialog and sent its
			// ok event.
			JSAConfigureProxyDialog proxyDialog = (JSAConfigureProxyDialog) dialog;
			super.confirm(dialog);
			if (proxyDialog.proxyEnabledBox.isChecked()) {
				System.getProperties().put("proxySet", "true");
				System.getProperties().put("proxyHost", proxyDialog.hostInput.getText().toString());
				System.getProperties().put("proxyPort", proxyDialog.portInput.getText().toString());
			} else {
				System.getProperties().remove("proxySet");
				System.getProperties().remove("proxyHost");
				System.getProperties().remove("proxyPort");
			}
		}

		public void refresh(final JSAConfigureProxyDialog dialog) {
			updateEnabledState(dialog);
		}

		/**
		 * Reads the checkbox on every call, so the fields follow it whether this is called from
		 * the listener, from configure or from refresh.
		 */
		protected void updateEnabledState(final JSAConfigureProxyDialog dialog) {
			dialog.hostInput.setEnabled(dialog.proxyEnabledBox.isChecked());
			dialog.portInput.setEnabled(dialog.proxyEnabledBox.isChecked());
		}

		@Override
		public void configure(JSADialog dialog) {
			final JSAConfigureProxyDialog proxyDialog = (JSAConfigureProxyDialog) dialog;
			// configure runs inside onCreate after the views are bound, so proxyEnabledBox is
			// non-null here.
			proxyDialog.proxyEnabledBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					updateEnabledState(proxyDialog);
				}
			});
			updateEnabledState(proxyDialog);
			super.configure(dialog);
		}
	}

	public interface ConfigureProxyDialogConfigurator extends DialogConfigurator {
	}
}
