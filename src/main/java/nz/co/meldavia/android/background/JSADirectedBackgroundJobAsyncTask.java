/*
 * Runs a single background job on the directed async task's worker thread, supplying the context,
 * the handler and a bundle. It returns the job's result or, if the job throws, logs the error and
 * returns the job's handleError value.
 */
package nz.co.meldavia.android.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import nz.co.meldavia.android.os.JSADirectedAsyncTask;
import nz.co.meldavia.android.service.JSAStoppableProcess;
import nz.co.meldavia.android.util.JSALogUtil;

public class JSADirectedBackgroundJobAsyncTask<T> extends JSADirectedAsyncTask<Bundle,Void,T> implements JSAStoppableProcess {

    protected JSABackgroundJob job;
    protected Context context;
    protected Handler handler;
    protected Bundle defaultParams;

    protected void reportError(Exception ex) {
        JSALogUtil.logErrorWithThrowableFor("error handling background job [" + job.getClass().getSimpleName() + "]", ex, JSABackgroundJob.class,job.getClass());
    }

    @Override
    protected T runInBackground(Bundle... params) {

        // Tags the worker thread: for example, "worker" becomes "worker [MyTask]" for a subclass
        // named MyTask.
        Thread.currentThread().setName(Thread.currentThread().getName() + " [" + getClass().getSimpleName() + "]");

        // The first bundle is used; with no bundles or a null first one, defaultParams is used
        // instead.
        Bundle execParams = params.length != 0 ? params[0] : null;
        if (execParams == null) {
            execParams = defaultParams;
        }

        try {
            return (T) job.run(context, execParams,handler,this);
        } catch (Exception ex) {
            reportError(ex);
            return (T) job.handleError(context,execParams,ex,handler,this);
        }
    }


}
