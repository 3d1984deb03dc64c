/*
 * Click handler that cancels the dialog it belongs to, whichever button was pressed.
 */
package nz.co.meldavia.android.widget.dialog;

import android.content.DialogInterface;

final class JSAGPSDialogUtil$1 implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
