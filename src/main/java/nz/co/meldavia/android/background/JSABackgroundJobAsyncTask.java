/*
 * Runs a JSABackgroundJob on a JSANamedAsyncTask, passing the task itself as the stoppable
 * process. If run throws, the error is logged and the job's handleError result is returned as the
 * task result.
 */
package nz.co.meldavia.android.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import nz.co.meldavia.android.service.JSANamedAsyncTask;
import nz.co.meldavia.android.service.JSAStoppableProcess;
import nz.co.meldavia.android.util.JSALogUtil;

public class JSABackgroundJobAsyncTask<T> extends JSANamedAsyncTask<Bundle, Void, T> implements JSAStoppableProcess {
    private JSABackgroundJob job;
    private Context context;
    private Bundle bundle;
    private Handler handler;

    public JSABackgroundJobAsyncTask(JSABackgroundJob job, Context context, Bundle bundle) {
        this.job = job;
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    protected T doInBackground(Bundle... params) {
        // A bundle passed to execute takes precedence; with no arguments, or a null first
        // argument, the constructor's bundle is used.
        Bundle bunny = params.length == 0 ? null : params[0];

        if (bunny == null) {
            bunny = this.bundle;
        }

        super.doInBackground(params);

        try {
            return (T)job.run(context, bunny, handler, this);
        } catch (Exception e) {
            logError(e);

            // The value handleError returns becomes the task's result; any exception it throws is
            // not caught here.
            return (T)job.handleError(context, bunny, e, handler, this);
        }
    }

    protected void logError(Exception e) {
        String msg = "error handling background job [" + job.getClass().getSimpleName() + "]";

        JSALogUtil.logErrorWithThrowableFor(msg, e, JSABackgroundJob.class, job.getClass());
    }
}
