/*
 * Builds a two-button Material alert dialog whose texts, labels, icon and request id come from the
 * arguments set by newInstance. onAttach chooses who receives the result, preferring a target
 * fragment that implements CallBack over the host activity. Each button reports its choice with
 * the stored id, or -1 when none was stored.
 */
package io.cyrirex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.cyrirex.stratasnap.utility.R;

/**
 * Displays a dialog to confirm actions
 */
public class ConfirmDialog extends LostStateDialogFragment {

    /** Components that wish to be notified of the result should implement this or be the target Fragment */
    public interface CallBack { void onResult(boolean Ok, int id);}
    /**
     * Stays null when neither the target fragment nor the activity implements CallBack, and then
     * clicks only close the dialog.
     */
    CallBack callback;

    /**
     * The id is echoed back in onResult, so one receiver can tell several dialogs apart. A null
     * label falls back to the platform OK or Cancel string.
     */
    public static ConfirmDialog newInstance(String title, String message, String positiveLabel, String negativeLabel, int iconRes, int id) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("msg", message);
        data.putString("POS_LBL", positiveLabel);
        data.putString("NEG_LBL", negativeLabel);
        data.putInt("icon", iconRes);
        data.putInt("id", id);
        ConfirmDialog dia = new ConfirmDialog();
        dia.setArguments(data);
        return dia;
    }

    @Override
    public void onAttach(Context activity) {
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
        int msgId,titID;
        // Only when both texts are absent are string resource ids read from titleID and msgID; a
        // missing key reads as 0.
        if (customMsg == null && customTitle == null){ //check for id
            titID  = args.getInt("titleID");
            msgId = args.getInt("msgID");
            customMsg = getString(msgId);
            customTitle  = getString(titID);
        }
        String OK = args.getString("POS_LBL") == null ? getString(android.R.string.ok) : args.getString("POS_LBL");
        String CANCEL = args.getString("NEG_LBL") == null ? getString(android.R.string.cancel) : args.getString("NEG_LBL");
        // The mask drops the alpha byte, so 0xFF3366CC becomes 0x3366CC and is formatted as
        // "#3366cc" for the HTML font tag.
        int col = (ContextCompat.getColor(requireContext(),R.color.confirm_dialog_title_color)) & 0x00ffffff;
        String colStr = String.format("#%06x", col );
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(Html.fromHtml("<font color='"+colStr+"'>"+customTitle+"</font>"))
                .setMessage(Html.fromHtml(customMsg))
                .setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.a))
                .setPositiveButton(OK , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (callback != null) callback.onResult(true, getArguments().getInt("id",-1));
            }
        })
                .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (callback != null) callback.onResult(false, getArguments().getInt("id",-1));
            }
        }).setCancelable(true);

        // A non-zero icon argument replaces the default drawable set in the builder chain.
        if (getArguments().getInt("icon",0) != 0 ) builder.setIcon(getArguments().getInt("icon"));
        return builder.create();
    }
}
