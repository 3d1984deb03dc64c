/*
 * Callback that receives each broadcast's action string and its full Intent.
 */
package nz.co.meldavia.android.broadcast;

import android.content.Intent;

public interface JSABroadcastReceiver
{

    public abstract void onAction(String s, Intent intent);
}
