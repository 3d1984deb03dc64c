package nz.co.meldavia.android.background;

/**
 * Background job task that forwards cancellation and completion to an optional listener.
 */
class JSAListenerAsyncTask extends JSABackgroundJobAsyncTask<Object> {
    JSABackgroundJobLauncher.AsyncTaskListener listener;

    @Override
    protected void onCancelled(Object result) {
        if (listener != null) {
            listener.onTaskCancelled(this, result);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The superclass runs first so its own completion handling precedes the listener callback.
        super.onPostExecute(result);

        if (listener != null) {
            listener.onTaskFinished(this, result);
        }
    }
}
