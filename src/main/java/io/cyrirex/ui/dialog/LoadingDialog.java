/*
 * Shows an indeterminate spinner that neither back press nor outside touches can dismiss, so the
 * caller must dismiss it itself. The optional msg argument becomes its text.
 */
package io.cyrirex.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Shows a progress dialog
 */
public class LoadingDialog extends LostStateDialogFragment {
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment-level flag is needed as well, because DialogFragment applies its own
        // cancelable setting to the dialog it shows.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (getArguments() != null && getArguments().getString("msg") != null){
            progressDialog.setMessage(getArguments().getString("msg"));
        }
        return progressDialog;
    }
}
