/*
 * A JSABackgroundJobAsyncTask that passes cancellation and completion to an optional
 * AsyncTaskListener, set through its package-visible field.
 */
package nz.co.meldavia.android.background;

import android.content.Context;
import android.os.Bundle;

class JSAListenerAsyncTask extends JSABackgroundJobAsyncTask<Object> {
    JSABackgroundJobLauncher.AsyncTaskListener listener;

    JSAListenerAsyncTask(JSABackgroundJob job, Context context, Bundle bundle) {
        super(job, context, bundle);
    }

    @Override
    protected void onCancelled(Object result) {
        if (listener != null) {
            listener.onTaskCancelled(this, result);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The base post-execute handling runs before the listener sees the result; with no
        // listener, nothing further happens.
        super.onPostExecute(result);

        if (listener != null) {
            listener.onTaskFinished(this, result);
        }
    }
}
