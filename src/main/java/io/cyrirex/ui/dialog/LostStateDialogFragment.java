package io.cyrirex.ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base class for dialogs that may be shown while allowing state loss
 */

public class LostStateDialogFragment extends DialogFragment{
    /** Commit Dialog while allowing for lost state (unsaved State) */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Always allows state loss, so showing after the host saved its state does not throw, but
        // the dialog may not be restored.
        return commitTransaction(transaction, tag, true);
    }

    /**
     * Adds this Dialog to the transaction and commits it
     * @param transaction Fragment API transaction
     * @param tag label of this Dialog
     * @param allowLostState whether the commit may happen after the state was saved
     */
    public int commitTransaction(FragmentTransaction transaction, String tag, boolean allowLostState) {
        transaction.add(this, tag);
        // The returned value is the commit's identifier from the fragment transaction.
        if (allowLostState) return transaction.commitAllowingStateLoss();
        else
            return transaction.commit();
    }

}
