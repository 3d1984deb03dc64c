package nz.co.meldavia.android.runnable;

import android.content.Context;
import android.widget.Toast;

/**
 * Simple runnable for showing toasts. Can be used with a Handler.
 * Defaults to a short toast with no gravity and zero offsets.
 */
public class JSAShowToastRunnable implements Runnable
{
    private Context context;
    private CharSequence text;
    private int duration = Toast.LENGTH_SHORT;
    private int gravity = 0;
    private int xOffset;
    private int yOffset;

    public JSAShowToastRunnable(Context context, CharSequence text)
    {
        this.context = context;
        this.text = text;
    }

    /**
     * Builds a fresh toast on each call from the current fields; a gravity of 0 leaves the offsets
     * with no anchor to apply to.
     */
    protected Toast makeToast()
    {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }

    /**
     * Final so subclasses read the context without being able to change how it is obtained.
     */
    protected final Context getContext()
    {
        return this.context;
    }

    @Override
    public void run()
    {
        makeToast().show();
    }
}
