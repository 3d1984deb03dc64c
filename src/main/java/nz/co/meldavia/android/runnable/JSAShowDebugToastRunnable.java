/*
 * Shows a toast with the parent runnable's settings, but only when the application is judged
 * debuggable; otherwise running it does nothing.
 */
package nz.co.meldavia.android.runnable;

import android.content.Context;

import nz.co.meldavia.android.util.JSAApplicationUtil;

public class JSAShowDebugToastRunnable extends JSAShowToastRunnable
{
    public JSAShowDebugToastRunnable(Context context, CharSequence text)
    {
        super(context, text);
    }

    @Override
    public void run()
    {
        showIfDebuggable(getContext(), this);
    }

    private static void showIfDebuggable(Context context, JSAShowDebugToastRunnable toast)
    {
        // Returns before makeToast, so no Toast is built at all for non-debuggable apps.
        if(!JSAApplicationUtil.isDebuggableSafely(context))
        {
            return;
        }

        toast.makeToast().show();
    }
}
