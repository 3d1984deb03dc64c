/*
 * Maps each BackgroundJobMethod to a MethodBackgroundJob that wraps it, so plain no-argument
 * methods can run where background jobs are expected.
 */
package nz.co.meldavia.android.background;

import nz.co.meldavia.android.util.JSAArrayUtil;

class MethodJobMapper implements JSAArrayUtil.MapFunction<JSABackgroundJobMultiAsyncTask.BackgroundJobMethod<?>,JSABackgroundJob<?>> {
    @Override
    public JSABackgroundJob apply(JSABackgroundJobMultiAsyncTask.BackgroundJobMethod jobMethod) {
        return new JSABackgroundJobMultiAsyncTask.MethodBackgroundJob(jobMethod);
    }
}
