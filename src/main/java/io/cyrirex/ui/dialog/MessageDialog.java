/*
 * Shows a single-button Material alert dialog that cannot be cancelled. It is built either from
 * plain text or from string resource ids, which the factory methods store in the arguments. The
 * AndId factories add a request id to the Bundle made by the base factory. Pressing the button
 * passes that id to the CallBack chosen in onAttach, which prefers the target fragment over the
 * activity.
 */
package io.cyrirex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Shows Simple Dialog with OK button and a single message */
public class MessageDialog extends LostStateDialogFragment {

    public CallBack callback;

    public static class Builder{

    }
    public interface CallBack {
        void onPositiveClick(int id);
    }

    /**
     * Stores resource ids, so the texts are resolved only when the dialog is created. A title id
     * of 0 means no title.
     */
    public static MessageDialog newWithResourceIds(int titleRes, int msgRes, int iconRes) {
        Bundle data = new Bundle();
        data.putInt("msgID",msgRes);
        data.putInt("titleID",titleRes);
        data.putInt("icon",iconRes);
        MessageDialog dia = new MessageDialog();
        dia.setArguments(data);
        return dia;
    }

    public static MessageDialog newWithResourceIdsAndId(int titleRes, int msgRes, int iconRes, int id) {
        MessageDialog dia = newWithResourceIds(titleRes, msgRes, iconRes);
        // getArguments returns the Bundle set just before, so the id is added to it in place.
        dia.getArguments().putInt("id",id);
        return dia;
    }

    public static MessageDialog newWithText(String title, String message, int iconRes) {
        Bundle data = new Bundle();
        data.putString("msg",message);
        data.putString("title",title);
        data.putInt("icon",iconRes);
        MessageDialog dia = new MessageDialog();
        dia.setArguments(data);
        return dia;
    }

    public static MessageDialog newWithTextAndId(String title, String message, int iconRes, int id) {
        MessageDialog dia = newWithText(title,message, iconRes);
        dia.getArguments().putInt("id",id);
        return dia;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Together with the builder's own setCancelable(false), this keeps back press from
        // dismissing the dialog.
        setCancelable(false);
    }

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
        if (customMsg == null && customTitle == null){ //check for id
        // The message id is always looked up, but a title id of 0 is skipped, which leaves the
        // title null.
        int msgId,titID  = args.getInt("titleID");
        msgId = args.getInt("msgID");
        customMsg = getString(msgId);
        if (titID != 0)
            customTitle  = getString(titID);
        }
        // Uses the POSITIVE_LABEL argument when present, otherwise the platform OK string.
        String posLabel = getArguments().getString("POSITIVE_LABEL");
        if (posLabel == null){
            posLabel = getString(android.R.string.ok);
        }
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity())
                .setMessage(Html.fromHtml(customMsg))
                .setPositiveButton( posLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Without an id argument this reports 0, unlike the -1 default the other
                        // dialogs use.
                        if (callback != null) callback.onPositiveClick(getArguments().getInt("id"));
                    }
                })
                .setCancelable(false);
        // The title is set as plain text and only when one exists, while the message is rendered
        // as HTML.
        if (customTitle != null) {
            builder.setTitle(customTitle);
        }

        if (getArguments().getInt("icon",0) != 0) builder.setIcon(getArguments().getInt("icon"));
        return builder.create();
    }


}
