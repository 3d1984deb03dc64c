/*
 * Runs one JSABackgroundJob for each intent on the JSAAwakeIntentService worker. The job class
 * comes from the subclass's type argument and is cached in jobClass. The intent's "bundle" extra,
 * set by startServiceWithExtras, becomes the job's data. A synchronous job finishes when
 * onHandleIntent returns. An asynchronous job skips the base onIntentFinished and finishes later
 * through a JobTerminator, which calls it on the handling thread.
 */
package nz.co.meldavia.android.background;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import nz.co.meldavia.android.service.JSAAwakeIntentService;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAThreadUtil;

public abstract class JSABackgroundJobIntentService<J extends JSABackgroundJob<?>> extends JSAAwakeIntentService {
    private JSABackgroundJob job;
    private Class jobClass;
    private boolean asynchronous;
    private Handler handler;

    /**
     * Builds the class only to check that it can be built; an access or instantiation failure
     * becomes an IllegalStateException without the cause.
     */
    private static JSABackgroundJobIntentService newServiceInstance(Class serviceClass) {
        try {
            return (JSABackgroundJobIntentService)serviceClass.newInstance();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("service cannot be instantiated");
        } catch (InstantiationException e) {
            throw new IllegalStateException("service cannot be instantiated");
        }
    }

    /**
     * Prefers a constructor that takes a Context, made accessible so it may be private; only when
     * none is declared does it fall back to Class.newInstance. Every other reflection failure is
     * logged and rethrown as a RuntimeException.
     */
    private JSABackgroundJob createJob(Context context, Class jobClass) {
        JSABackgroundJob job = null;

        try {
            Constructor constructor = jobClass.getDeclaredConstructor(Context.class);

            constructor.setAccessible(true);

            job = (JSABackgroundJob)constructor.newInstance(context);
        } catch (NoSuchMethodException e1) {
            try {
                job = (JSABackgroundJob)jobClass.newInstance();
            } catch (InstantiationException e) {
                JSALogUtil.logError("error creating new background job: " + jobClass);
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                JSALogUtil.logError("error creating new background job: " + jobClass);
                throw new RuntimeException(e);
            }
        } catch (InstantiationException e) {
            JSALogUtil.logError("error creating new background job: " + jobClass);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            JSALogUtil.logError("error creating new background job: " + jobClass);
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            JSALogUtil.logError("error creating new background job: " + jobClass);
            throw new RuntimeException(e);
        }

        return job;
    }

    public static void startService(final Context context, final Class serviceClass) {
        startServiceWithExtras(context, serviceClass, null);
    }

    /**
     * Extras are stored under "bundle", the key onHandleIntent reads; with null extras, the job
     * receives a null bundle.
     */
    public static void startServiceWithExtras(final Context context, final Class serviceClass, final Bundle extras) {
        JSAThreadUtil.runOnMainThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(context, serviceClass);
                // fails early if the service class cannot be instantiated
                newServiceInstance(serviceClass);

                if (extras != null) {
                    intent.putExtra("bundle", extras);
                }

                context.startService(intent);
            }
        });
    }

    protected void onJobError(Exception e) {
        String msg = "error handling background job [" + jobClass.getSimpleName() + "]";

        JSALogUtil.logErrorWithThrowableFor(msg, e, JSABackgroundJob.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A held job is reused. Otherwise jobClass is resolved on first use and kept, while the
        // job built here lives only for this intent.
        JSABackgroundJob job = this.job;

        if (job == null) {
            if (jobClass == null) {
                jobClass = resolveJobClass();
            }

            job = createJob(this, jobClass);
        }

        Bundle bundle = intent.getBundleExtra("bundle");
        Context appContext = getApplicationContext();

        // When asynchronous is set, the job must implement AsynchronousBackgroundJob. This cast
        // sits outside the try, so a ClassCastException leaves onHandleIntent without reaching
        // handleError.
        JSABackgroundJob.AsynchronousBackgroundJob<?> asyncJob = asynchronous ? (JSABackgroundJob.AsynchronousBackgroundJob<?>)job : null;

        try {
            if (asyncJob != null) {
                // The terminator is attached before run so the job can end the intent from any
                // thread.
                asyncJob.setTerminator(new JobTerminator(intent));
            }

            job.run(appContext, bundle, handler, this);
        } catch (Exception e) {
            onJobError(e);

            try {
                job.handleError(appContext, bundle, e, handler, this);
            } catch (Exception e1) {
                JSALogUtil.logErrorWithThrowable("error handling background job exception", e1);
            }

            // Ends an asynchronous intent whose run failed, even if handleError itself threw,
            // since that exception was logged and dropped above.
            if (asyncJob != null) {
                asyncJob.getTerminator().terminate();
            }
        }
    }

    /**
     * Reads the job class from the type argument J given by the subclass declaration.
     */
    private Class resolveJobClass() {
        // Walks up from the runtime class to the direct subclass, whose generic superclass carries
        // J. For MyService extends Base and Base extends
        // JSABackgroundJobIntentService<MyJob<String>>, the loop stops at Base and returns the raw
        // type MyJob. That subclass must name a concrete class, or a cast here throws.
        Class c = getClass();

        while (c.getSuperclass() != JSABackgroundJobIntentService.class) {
            c = c.getSuperclass();
        }

        Type type = ((ParameterizedType)c.getGenericSuperclass()).getActualTypeArguments()[0];

        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType)type).getRawType();
        }

        return (Class)type;
    }

    @Override
    protected void onIntentFinished(Looper looper, Intent intent) {
        // asynchronous jobs finish the intent through their terminator
        if (asynchronous) {
            return;
        }

        super.onIntentFinished(looper, intent);
    }

    /**
     * Created in onHandleIntent, where it records that thread's id and a Handler bound to that
     * thread's Looper.
     */
    protected class JobTerminator implements JSABackgroundJob.AsynchronousBackgroundJob.JobTerminator {
        protected final Intent intent;
        protected final int threadId;
        protected final Handler handler;
        /**
         * Set only after the base finish call returns, so that later calls to terminate do
         * nothing.
         */
        protected boolean terminated;

        protected JobTerminator(Intent intent) {
            this.intent = intent;
            this.threadId = android.os.Process.myTid();
            this.handler = new Handler();
        }

        @Override
        public synchronized void terminate() {
            if (terminated) {
                return;
            }

            // A call from another thread is posted back to the recorded thread, so the base finish
            // always runs on the handling thread; the caller does not wait for it.
            if (android.os.Process.myTid() != threadId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        terminate();
                    }
                });

                return;
            }

            // The handling thread must be a HandlerThread, or this cast throws.
            HandlerThread currentThread = (HandlerThread)Thread.currentThread();

            // Calls the base onIntentFinished directly, bypassing this class's override, which
            // returns early for asynchronous jobs.
            JSABackgroundJobIntentService.super.onIntentFinished(currentThread.getLooper(), intent);

            terminated = true;
        }
    }
}
