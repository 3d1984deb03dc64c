package nz.co.meldavia.android.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import nz.co.meldavia.android.service.JSAStoppableProcess;

/**
 * Utilities for defining {@link nz.co.meldavia.android.background.JSABackgroundJob}s without requiring the manual parsing,
 * validation, and deconstruction of the {@link android.os.Bundle} that must be passed to the {@link JSABackgroundJob#execute(android.content.Context, android.os.Bundle, android.os.Handler)}
 * method.
 * @param <P> the type of the parameters read from the bundle
 * @param <T> the type of the job's result
 */
public abstract class JSAJob<P,T> extends JSABackgroundJob.SimpleBackgroundJob<T> {

    private final Context context;

    protected boolean isParamsRequired() {
        return true;
    }

    protected JSAJob(Context context) {
        this.context = context;
    }

    /**
     * Reads params from "parcelable_params" first, then "serializable_params". Returns null when
     * params are not required and none are found; otherwise throws IllegalStateException.
     */
    private Object parseParams(Bundle bundle) {

        Object params = null;

        // The message tells apart a missing bundle and a bundle without either key.
        String error = bundle != null ? "The given bundle: " + bundle + " did not contain the parameters" : "No bundle was provided";

        if (bundle == null && isParamsRequired()) {
            checkParams(params,error);
        }

        if (bundle == null) {
            return null;
        }

        if (bundle.containsKey("parcelable_params")) {
            params = bundle.getParcelable("parcelable_params");
        } else if (bundle.containsKey("serializable_params")) {
            params = bundle.getSerializable("serializable_params");
        }

        if (params == null && isParamsRequired()){
            checkParams(params, error);
        }

        return params;
    }

    /**
     * The actual job logic that should be implemented by subclasses.
     * @param params The params that were read from the bundle passed to this job.
     * @param stoppableProcess The process running this job, or null if there is none.
     * @return The result of the execution of this job
     */
    public abstract T executeWithParams(P params, JSAStoppableProcess stoppableProcess);

    /**
     * Throws an {@link IllegalStateException} if no parameters were given but the job requires them.
     * @param params
     * @param errorMessage May be null
     */
    public void checkParams(Object params, String errorMessage) {
        if (params == null && isParamsRequired()) {
            throw new IllegalStateException("The " + getClass() + " requires parameters for execution. " +
                    "Either supply the parameters to the job or update the {@link #isParamsRequired()} method in the job to reflect that " +
                    "no parameters are required. " + (errorMessage == null ? null : errorMessage));
        }
    }

    /**
     * Errors are never recovered here; the cause is rethrown wrapped in a RuntimeException.
     */
    @Override
    public final T onError(Context context, Bundle bundle, Exception error, Handler handler) {
        throw new RuntimeException(error);
    }

    @Override
    public final T execute(Context context, Bundle bundle, Handler handler) {
        Object parsedParams = parseParams(bundle);
        // execute has no running process, so subclasses must accept a null stoppableProcess.
        return executeWithParams((P) parsedParams, null);
    }

    @Override
    public final T run(Context context, Bundle bundle, Handler handler, JSAStoppableProcess stoppableProcess) {
        Object parsedParams = parseParams(bundle);
        return executeWithParams((P) parsedParams,stoppableProcess);
    }

    @Override
    public final T handleError(Context context, Bundle bundle, Exception error, Handler handler, JSAStoppableProcess stoppableProcess) {
        throw new RuntimeException(error);
    }
}
