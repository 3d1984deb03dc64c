/*
 * Runs a list of background jobs in parallel, one thread per job, and returns their results as a
 * list in job order. doInBackground builds a TaskInfo per job holding the shared outputs list, the
 * job's own index and its bundle. It starts each thread, then joins them all before returning
 * outputs. With HANDLER_THREAD each job runs as a message on its own looper thread, and that
 * thread ends only when finishJob quits the looper, which for asynchronous jobs waits until their
 * terminator is called; with THREAD the job runs once on a plain thread. On either path a failing
 * job's slot receives its handleError value.
 */
package nz.co.meldavia.android.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.service.JSANamedAsyncTask;
import nz.co.meldavia.android.service.JSAStoppableProcess;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSALogUtil;

public class JSABackgroundJobMultiAsyncTask extends JSANamedAsyncTask<Void,Void,List<Object>> implements JSAStoppableProcess {

    public enum ThreadType {
        HANDLER_THREAD,
        THREAD
    }

    /**
     * A no-argument body whose return value becomes the job's result.
     */
    public interface BackgroundJobMethod<T> {
        T invoke();
    }

    /**
     * Adapts a BackgroundJobMethod into a job; the context, bundle and handler passed to execute
     * are ignored.
     */
    public static class MethodBackgroundJob<T> extends JSABackgroundJob.SimpleBackgroundJob<T> {

        private final BackgroundJobMethod<T> method;

        public MethodBackgroundJob(BackgroundJobMethod<T> method) {
            this.method = method;
        }

        @Override
        public T execute(Context context, Bundle params, Handler handler) {
            return method.invoke();
        }
    }

    private List<JSABackgroundJob> jobs;
    private List<Bundle> bundles;
    private Context context;
    private Handler handler;
    private ThreadType threadType;

    public JSABackgroundJobMultiAsyncTask(List<JSABackgroundJob> jobs, Context context, List<Bundle> bundles, Handler handler, ThreadType threadType) {
        this.jobs = jobs;
        this.context = context;
        this.bundles = bundles;
        this.handler = handler;
        this.threadType = threadType;
    }

    /**
     * Example: a job of class FetchJob gives the thread name "JSABackgroundJobMultiAsyncTask
     * [FetchJob]". Only handler threads are named this way.
     */
    protected String threadName(JSABackgroundJob job) {
        return "JSABackgroundJobMultiAsyncTask [" + job.getClass().getSimpleName() + "]";
    }

    protected void onJobError(Exception ex) {
        JSALogUtil.logErrorWithThrowableFor("error handling background job",ex,JSABackgroundJob.class);
    }

    /**
     * Writes the job's result into its own slot of the shared outputs list, so outputs must
     * already hold at least index+1 entries. On failure the handleError value takes the slot and
     * the original exception is rethrown so callers still see the failure.
     */
    protected static void executeJob(TaskInfo info, JSAStoppableProcess stoppableProcess) throws IOException {
        try {
            info.outputs.set(info.index,info.job.run(info.context, info.params, info.handler, stoppableProcess));
        } catch (Exception ex) {
            info.outputs.set(info.index,info.job.handleError(info.context, info.params, ex, info.handler, stoppableProcess));
            throw ex;
        }
    }

    /**
     * dispatchMessage delivers the TaskInfo (what 0) to the caller's handler synchronously on the
     * current thread rather than queueing it on that handler's looper. Quitting the job thread's
     * looper afterwards lets the HandlerThread end, so the join in doInBackground can return.
     */
    protected static void finishJob(Looper looper, TaskInfo info) {
        Message  msg=info.handler.obtainMessage(0,info);
        info.handler .dispatchMessage(msg);
        looper.quit();
    }

    /**
     * The terminator must be set before the job runs, since an asynchronous job may call it from
     * inside run. It is created here on the handler thread, so it records that thread's id and
     * looper.
     */
    protected static void prepareAndRun(TaskInfo info, JSAStoppableProcess stoppableProcess) throws IOException {
        JSABackgroundJob.AsynchronousBackgroundJob asJob = (info.job instanceof JSABackgroundJob.AsynchronousBackgroundJob) ? (JSABackgroundJob.AsynchronousBackgroundJob) info.job : null;
        if (asJob != null) {
            asJob.setTerminator(new JobTerminator(info));
        }
        executeJob(info,stoppableProcess);
    }

    /**
     * Asynchronous jobs keep their looper alive after run returns so callbacks can still be
     * delivered; they finish later through JobTerminator.terminate.
     */
    protected static void finishIfNotAsync(Looper looper, TaskInfo info) {
        if (info.job instanceof JSABackgroundJob.AsynchronousBackgroundJob) {
            // do nothing
        } else {
            finishJob(looper,info);
        }
    }

    /**
     * Handles the single message that startHandlerThread sends to the job's own looper.
     */
    protected static final class ServiceHandler extends Handler {

        private final JSAStoppableProcess stoppableProcess;

        public ServiceHandler(Looper looper, JSAStoppableProcess stoppableProcess) {
            super(looper);
            this.stoppableProcess = stoppableProcess;
        }

        @Override
        public void handleMessage(Message msg) {
            TaskInfo info = (TaskInfo) msg.obj;

            try {
                prepareAndRun(info,stoppableProcess);
                finishIfNotAsync(getLooper(),info);
            } catch (Exception ignored) {
                // Any exception, including one thrown by handleError, still finishes the job
                // whether it is asynchronous or not, so the looper quits and the join in
                // doInBackground does not wait forever.
                finishJob(getLooper(),info);
            }
        }
    }

    protected Thread startJobThread(TaskInfo info) {
        if (threadType == ThreadType.HANDLER_THREAD) {
            return startHandlerThread(info);
        } else {
            return startPlainThread(info);
        }
    }

    /**
     * getLooper blocks until the new thread has prepared its looper, so the handler can be built
     * at once; the job then starts when that looper processes the message.
     */
    protected HandlerThread startHandlerThread(TaskInfo info) {
        HandlerThread thread = new HandlerThread(threadName(info.job));
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        Looper looper = thread.getLooper();
        Handler handler = new ServiceHandler(looper,JSABackgroundJobMultiAsyncTask.this);
        Message msg = handler.obtainMessage(0,info);
        handler.sendMessage(msg);

        return thread;
    }

    /**
     * This path only runs the job: no terminator is set and finishJob is never called, so the
     * caller's handler receives no completion message.
     */
    protected Thread startPlainThread(final TaskInfo info) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    executeJob(info,JSABackgroundJobMultiAsyncTask.this);
                } catch (Exception ex) {
                    JSALogUtil.logErrorWithThrowable("error running plain thread",ex);
                }
            }
        });
        thread.start();
        return thread;
    }

    /**
     * Per-job context handed to another thread. outputs is the one list shared by all jobs, and
     * each job writes only at its own index.
     */
    protected static class TaskInfo {
        protected Context context;
        protected Handler handler;
        protected List outputs;
        protected JSABackgroundJob job;
        protected Bundle params;
        protected int index;
    }

    /**
     * Lets an asynchronous job end its handler thread from any thread. threadId and handler are
     * captured on the job's thread at construction, and terminated makes repeated calls do
     * nothing.
     */
    protected static final class JobTerminator implements JSABackgroundJob.AsynchronousBackgroundJob.JobTerminator {

        protected final TaskInfo info;
        protected final int threadId;
        protected final Handler handler;
        protected boolean terminated;

        protected JobTerminator(TaskInfo info) {
            this.info = info;
            threadId = android.os.Process.myTid();
            handler = new Handler();
        }

        @Override
        public void terminate() {
            if (terminated) {
                return;
            } else {

                // When called from another thread, the request is posted back to the job's own
                // thread, because finishJob casts the current thread to HandlerThread and quits
                // that thread's looper.
                if (android.os.Process.myTid() != threadId) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            terminate();
                        }
                    });
                } else {
                    finishJob(((HandlerThread) Thread.currentThread()).getLooper(), info);
                    terminated = true;
                }
            }
        }
    }

    @Override
    protected List doInBackground(Void... params) {

        // Filled with null placeholders, one per job, so each thread can store its result with set
        // at its own index.
        final List outputs = JSAArrayUtil.insertRepeated(new ArrayList(), null, 0, jobs.size());
        final List<Thread> threads = new ArrayList<Thread>(jobs.size());
        super.doInBackground(params);

        try {
            for (int i = 0; i < jobs.size(); ++i) {
                TaskInfo info = new TaskInfo();
                info.context = context;
                info.handler = handler;
                info.outputs = outputs;
                info.job = jobs.get(i);
                // bundles is read by the same index, so it needs at least as many entries as jobs.
                info.params = bundles.get(i);
                info.index = i;
                threads.add(startJobThread(info));
            }

            // Joining every thread makes all slot writes visible before outputs is returned.
            for (Thread thread : threads) {
                try {
                    thread.join();
                } catch (InterruptedException ex) {}
            }

            return outputs;
        } catch (Exception ex) {
            // An exception while starting the jobs is reported, and the partly filled outputs are
            // still returned.
            onJobError(ex);
            return outputs;
        }
    }

}
