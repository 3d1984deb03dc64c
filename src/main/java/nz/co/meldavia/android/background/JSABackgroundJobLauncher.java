/*
 * Holds the callback types for JSABackgroundJobAsyncTask results. AsyncTaskListener reports
 * cancellation or completion along with the result, and SimpleAsyncTaskListener supplies empty
 * methods so callers override only the one they need.
 */
package nz.co.meldavia.android.background;

public abstract class JSABackgroundJobLauncher {
    public static interface AsyncTaskListener<Result> {
        void onTaskCancelled(JSABackgroundJobAsyncTask task, Result result);
        void onTaskFinished(JSABackgroundJobAsyncTask task, Result result);
    }

    public static class SimpleAsyncTaskListener<Result> implements AsyncTaskListener<Result> {
        @Override
        public void onTaskCancelled(JSABackgroundJobAsyncTask task, Result result) {
        }

        @Override
        public void onTaskFinished(JSABackgroundJobAsyncTask task, Result result) {
        }
    }
}
