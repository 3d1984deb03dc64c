/*
 * Shows an OK/Cancel Material alert dialog whose title and message come from the arguments, either
 * as text or as string resource ids. There is no factory, so callers fill the arguments Bundle
 * themselves. The choice is reported, together with the id argument, to a target fragment or
 * activity that implements CallBack. The id is -1 when absent.
 */
package io.cyrirex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class OptionDialog extends LostStateDialogFragment {

    public interface CallBack { void onResult(boolean okSelected, int id);}
    CallBack callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() != null && getTargetFragment() instanceof CallBack) {
            callback = (CallBack) getTargetFragment();
        } else if (activity instanceof CallBack) {
            callback = (CallBack) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String customMsg = args.getString("msg");
        String customTitle = args.getString("title");
        // Both resource ids are resolved whenever both texts are absent; a missing key reads as 0.
        if (customMsg == null && customTitle == null){ //check for id
            int msgId,titID  = args.getInt("titleID");
            msgId = args.getInt("msgID");
            customMsg = getString(msgId);
            customTitle  = getString(titID);
        }
        // The title is set as plain text and the message is parsed as HTML.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                .setTitle(customTitle)
                .setMessage(Html.fromHtml(customMsg))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (callback != null) callback.onResult(true, getArguments().getInt("id",-1));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (callback != null) callback.onResult(false, getArguments().getInt("id",-1));
                    }
                }).setCancelable(true);

        // Only a non-zero icon argument sets an icon.
        if (getArguments().getInt("icon",0) != 0) builder.setIcon(getArguments().getInt("icon"));
        return builder.create();
    }


}
