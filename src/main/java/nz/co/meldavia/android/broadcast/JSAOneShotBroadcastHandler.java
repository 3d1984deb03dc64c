/*
 * Handler whose own receiver asks the subclass's shouldUnregister about each broadcast and
 * unregisters the handler when it returns true.
 */
package nz.co.meldavia.android.broadcast;

import android.content.Context;
import android.content.Intent;

public abstract class JSAOneShotBroadcastHandler extends JSABroadcastHandler
{
    protected static class InternalBroadcastReceiver
    implements JSABroadcastReceiver
    {

        protected JSAOneShotBroadcastHandler handler;
        
        @Override
        public void onAction(String action, Intent data)
        {
            if(handler.shouldUnregister(action, data))
                handler.unregister();
        }

    }

    protected abstract boolean shouldUnregister(String s, Intent intent);

    protected JSAOneShotBroadcastHandler(Context context, String ... actions)
    {
        // this cannot be passed before super() returns, so the back-reference is set on the next
        // line. Logging is off, so a failed unregister rethrows.
        super(context, new InternalBroadcastReceiver(), false, actions);
        ((InternalBroadcastReceiver)getReceiver()).handler = this;
    }

}
