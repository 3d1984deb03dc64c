/*
 * Click handler that opens the system location source settings and then dismisses the dialog; the
 * result returns to the activity's onActivityResult with request code 10.
 */
package nz.co.meldavia.android.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class JSAGPSDialogUtil$2 implements DialogInterface.OnClickListener {

	/**
	 * Must be set before any click.
	 */
	Activity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent sendIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivityForResult(sendIntent, 10);
		dialog.dismiss();
	}
}
