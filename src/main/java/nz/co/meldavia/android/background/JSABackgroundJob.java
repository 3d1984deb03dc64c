/*
 * Defines a unit of background work: callers start it through run, and handleError turns any
 * failure into a result. Helper.runJob drives one job synchronously. SimpleBackgroundJob routes
 * run to execute and handleError to onError, so a subclass implements only the shorter forms.
 * AsynchronousBackgroundJob marks jobs that keep working after run returns; such a job ends by
 * calling the terminator that the intent service sets on it before run.
 */
package nz.co.meldavia.android.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;

import nz.co.meldavia.android.service.JSAStoppableProcess;
import nz.co.meldavia.android.util.JSALogUtil;

public interface JSABackgroundJob<T> {

    Object execute(Context context, Bundle data, Handler handler) throws IOException;

    /**
     * This is the entry point that Helper.runJob, JSABackgroundJobAsyncTask and
     * JSABackgroundJobIntentService call. The last two pass themselves as the stoppable process.
     */
    Object run(Context context, Bundle data, Handler handler, JSAStoppableProcess stoppableProcess) throws IOException;

    /**
     * Receives the exception that run threw, and its return value replaces run's result.
     */
    Object handleError(Context context, Bundle data, Exception e, Handler handler, JSAStoppableProcess stoppableProcess);

    public static class Helper {
        /**
         * Calls run and turns any exception into the result of handleError, so callers only see
         * errors thrown by handleError itself.
         */
        public static Object runJob(JSABackgroundJob job, Context context, Bundle data, Handler handler, JSAStoppableProcess stoppableProcess, boolean logErrors) {
            if (job == null) {
                throw new IllegalArgumentException("job cannot be null");
            }

            // Only Exception is caught, so an Error thrown by run propagates without reaching
            // handleError.
            try {
                return job.run(context, data, handler, stoppableProcess);
            } catch (Exception e) {
                String msg = "error handling background job [" + job.getClass().getSimpleName() + "]";

                if (logErrors) {
                    JSALogUtil.logErrorWithThrowableFor(msg, e, JSABackgroundJob.class, job.getClass());
                }

                return job.handleError(context, data, e, handler, stoppableProcess);
            }
        }
    }

    /**
     * Adapter whose run delegates to execute and whose handleError delegates to onError; both
     * default to returning null.
     */
    abstract static class SimpleBackgroundJob<Result> implements JSABackgroundJob<Result> {
        @Override
        public Object execute(Context context, Bundle data, Handler handler) throws IOException {
            return null;
        }

        @Override
        public Object run(Context context, Bundle data, Handler handler, JSAStoppableProcess stoppableProcess) throws IOException {
            // The stoppable process is dropped here, so an execute override cannot see it;
            // overriding run gives access to it.
            return execute(context, data, handler);
        }

        public Object onError(Context context, Bundle data, Exception e, Handler handler) {
            return null;
        }

        @Override
        public Object handleError(Context context, Bundle data, Exception e, Handler handler, JSAStoppableProcess stoppableProcess) {
            return onError(context, data, e, handler);
        }
    }

    abstract static class SimpleAsynchronousBackgroundJob<Result> extends SimpleBackgroundJob<Result> implements AsynchronousBackgroundJob<Result> {
        /**
         * Stays null until JSABackgroundJobIntentService sets it, which it does just before
         * calling run.
         */
        private AsynchronousBackgroundJob.JobTerminator terminator;

        @Override
        public AsynchronousBackgroundJob.JobTerminator getTerminator() {
            return this.terminator;
        }

        @Override
        public void setTerminator(AsynchronousBackgroundJob.JobTerminator terminator) {
            this.terminator = terminator;
        }
    }

    /**
     * Job that finishes after run returns and must call its terminator once done.
     */
    interface AsynchronousBackgroundJob<T> {
        AsynchronousBackgroundJob.JobTerminator getTerminator();

        void setTerminator(AsynchronousBackgroundJob.JobTerminator terminator);

        public static interface JobTerminator {
            void terminate();
        }
    }
}
