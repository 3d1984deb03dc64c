/*
 * Runs a set of background jobs through the multi-job task and, once they finish, hands the first
 * result to the subclass as the user's location.
 */
package nz.co.meldavia.android.task;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.background.JSABackgroundJobMultiAsyncTask;

public abstract class JSAGetUserLocationAsyncTask extends JSABackgroundJobMultiAsyncTask {
    public JSAGetUserLocationAsyncTask(List<JSABackgroundJob> jobs, Context context, List<Bundle> bundles, Handler handler, ThreadType threadType) {
        super(jobs, context, bundles, handler, threadType);
    }

    @Override
    protected final void onPostExecute(List result) {
        super.onPostExecute(result);
        // Stays null when the result list is null or empty, so onLocationReceived must accept
        // null; a first element that is not a Location throws ClassCastException here.
        Location userLocation = null;
        if (result != null) {
            if (result.size() != 0) {
                userLocation = (Location) result.get(0);
            }
        }
        onLocationReceived(userLocation);
    }

    protected abstract void onLocationReceived(Location userLocation);
}
