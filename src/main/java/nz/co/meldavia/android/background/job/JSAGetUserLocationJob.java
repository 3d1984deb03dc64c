/*
 * Finds the device location, reporting interim fixes through onLocationUpdate and the final choice
 * through onLocationFinished. execute first checks the last known GPS and network fixes, and a fix
 * that is accurate and recent enough finishes at once. Otherwise a listener takes live updates
 * from the permitted providers while a timer bounds the wait. The listener, the timer and onError
 * all end the same way: they remove updates, report bestLocation and call the terminator so the
 * running thread can finish. SynchronousJob wraps a private subclass that blocks the caller until
 * that finish and then returns the best location.
 */
package nz.co.meldavia.android.background.job;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.runnable.JSATickerRunnable;
import nz.co.meldavia.android.service.JSAStoppableProcess;
import nz.co.meldavia.android.util.JSALocationUtil;
import nz.co.meldavia.android.util.JSALogUtil;

public abstract class JSAGetUserLocationJob extends JSABackgroundJob.SimpleAsynchronousBackgroundJob<Void> {

    public static final String KEY_LOCATION_CONFIG = "location_config";

    public enum LocationConfig {
        FINE_ONLY,COARSE_ONLY,FINE_AND_COARSE
    }

    /**
     * Best acceptable fix so far, shared by the listener, the timer and getBestLocation; it stays
     * null until a fix within staleAccuracyLimit arrives.
     */
    protected Location bestLocation;

    /**
     * How long to wait for the user's location to be determined
     */
    protected long timeoutMillis = 120000L;

    /**
     * How long an obtained location is considered to be fresh
     */
    protected long freshMaxAgeMillis = 300000L;

    /**
     * How long an obtained location is considered to be stale
     */
    protected long staleMaxAgeMillis = 86400000L;

    /**
     * The limit on the accuracy of a stale location (In meters)
     */
    protected long staleAccuracyLimit = 1024; //kilometer

    /**
     * The limit on the accuracy of a fresh location (In meters)
     */
    protected long freshAccuracyLimit = 256;

    /**
     * The timeout; its tick ends the search with whatever bestLocation holds at that moment.
     */
    protected JSATickerRunnable timer;
    /**
     * Kept so that the timer and onError can remove it from the location manager.
     */
    protected LocationListener listener;


    /**
     * Called for each acceptable fix, possibly several times before the search finishes.
     */
    protected abstract void onLocationUpdate(Location location);

    /**
     * Called with the chosen location when the search ends; the argument may be null.
     */
    protected abstract void onLocationFinished(Location bestLocationFound);

    /**
     * The default Handler binds to the calling thread's looper, which then receives the updates
     * and timer ticks, so the calling thread needs a Looper.
     */
    protected Handler createHandler(Handler handler) {
        return new Handler();
    }

    @Override
    public Void execute(final Context context, Bundle params, Handler handler) {

        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long now = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();

        // Both permissions are checked up front, and a LocationConfig can only narrow them.
        // Example: FINE_ONLY when only coarse permission is granted leaves both flags false, and
        // the job throws below.
        boolean canGetFine = pm.checkPermission("android.permission.ACCESS_FINE_LOCATION",context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean canGetCoarse = pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // The instanceof test skips an entry that is missing or of the wrong type; FINE_AND_COARSE
        // changes nothing.
        if (params != null && params.containsKey(KEY_LOCATION_CONFIG) && params.get(KEY_LOCATION_CONFIG) instanceof LocationConfig) {
            LocationConfig config = (LocationConfig) params.getSerializable(KEY_LOCATION_CONFIG);
            switch(config) {
                case FINE_ONLY:
                    canGetCoarse = false;
                    break;
                case COARSE_ONLY:
                    canGetFine = false;
                    break;
            }
        }

        if (!canGetCoarse && !canGetFine) {
            // the checked exception is passed on unwrapped to the job's caller
            throw sneakyThrow(new Exception("No location permissions"));
        }

        // getLastKnownLocation returns null when a provider has no fix, so the list may hold null
        // entries.
        List<Location> locations = new ArrayList<Location>();

        if (canGetFine) {
            Location fineLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locations.add(fineLocation);
        }
        if (canGetCoarse) {
            Location coarseLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locations.add(coarseLocation);
        }
        Location location = null;

        // The list holds one entry per permitted provider, so its size here is 1 or 2.
        switch (locations.size()) {
            case 1:
                location = locations.get(0);
                break;
            case 2:
                location = JSALocationUtil.chooseBetterLocation(locations.get(0), locations.get(1));
                break;
        }

        // Fresh fast path: with the defaults, a fix within 256 m that was taken less than 5
        // minutes (300000 ms) ago is reported and finished at once, and no listener is registered.
        if (location != null && location.getAccuracy() <= freshAccuracyLimit && now - location.getTime() < freshMaxAgeMillis) {
            onLocationUpdate(location);
            onLocationFinished(location);

            if (getTerminator() != null) {
                getTerminator().terminate();
            }
        } else {

            // Otherwise a fix within 1024 m that is less than 24 hours (86400000 ms) old is
            // reported as interim and seeds bestLocation while live updates are awaited. Example:
            // a fix at 500 m taken one hour ago takes this path.
            if (location != null && location.getAccuracy() <= staleAccuracyLimit && now - location.getTime() < staleMaxAgeMillis) {
                onLocationUpdate(location);
                bestLocation = location;
            }

            // Location updates and timer ticks are delivered on this handler's looper.
            Handler createHandler = createHandler(handler);
            timer = new JSATickerRunnable(createHandler, timeoutMillis) {
                @Override
                public void onTick() {
                    timer.stop();
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    lm.removeUpdates(listener);
                    onLocationFinished(bestLocation);
                    if (getTerminator() != null) {
                        getTerminator().terminate();
                    }
                }
            };

            listener = new LocationListener(context);
            if (canGetCoarse) {
                // A minimum time and distance of zero ask for every update the provider produces.
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, createHandler.getLooper());
            }

            if (canGetFine) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, createHandler.getLooper());
            }

            timer.start();
        }

        return null;
    }

    public Location getBestLocation() {
        return bestLocation;
    }

    /**
     * Cleans up after a failure. listener is null when execute failed before registering it, for
     * example on the missing-permission exception; the best fix found so far is still reported.
     */
    @Override
    public Void onError(Context context, Bundle params, Exception e, Handler handler) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (listener != null) {
            lm.removeUpdates(listener);
        }
        onLocationFinished(bestLocation);
        if (getTerminator() != null) {
            getTerminator().terminate();
        }

        return null;
    }

    /**
     * The generic cast is erased, so the Throwable is thrown unchanged while the compiler,
     * inferring E as RuntimeException, needs no throws clause. The RuntimeException return type
     * lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Receives live fixes. A fix coarser than staleAccuracyLimit is dropped, one within
     * freshAccuracyLimit ends the search, and one in between only improves bestLocation. Example
     * with the defaults: 500 m updates bestLocation and listening continues, while 100 m finishes.
     */
    protected class LocationListener implements android.location.LocationListener {

        private Context context;

        private LocationListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLocationChanged(Location location) {

            if (location.getAccuracy() > staleAccuracyLimit) {
                // too weak accuracy
                return;
            }

            onLocationUpdate(location);
            bestLocation = JSALocationUtil.chooseBetterLocation(bestLocation,location);

            if (location.getAccuracy() > freshAccuracyLimit) {
                // wait for a better value
                return;
            }

            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(listener);
            onLocationFinished(bestLocation);
            if (getTerminator() != null) {
                getTerminator().terminate();
            }
            timer.stop();
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onProviderDisabled(String provider) {}
    }

    /**
     * Runs the location search and blocks the calling thread until it finishes, then returns the
     * best location or null. The caller's handler must belong to a looper other than the blocked
     * thread's, since updates and ticks are delivered there.
     */
    public static class SynchronousJob extends JSABackgroundJob.SimpleAsynchronousBackgroundJob<Location> {

        @Override
        public Location run(Context context, Bundle params, Handler handler, JSAStoppableProcess stoppableProcess) {

            SynchronousGetUserLocationJob job = new SynchronousGetUserLocationJob();
            // The inner job reuses this job's terminator, which is also called below once waiting
            // ends.
            job.setTerminator(getTerminator());
            JSABackgroundJob.Helper.runJob(job,context,params,handler,stoppableProcess,true);

            // Loops on the flag to guard against spurious wakeups. The flag is read inside the
            // lock that onLocationFinished takes, so a finish between the check and the wait
            // cannot be missed.
            synchronized (job) {
                while (job.waiting) {
                    try {
                        job.wait();
                    } catch (InterruptedException ex) {
                        JSALogUtil.logErrorWithThrowable("error waiting on get user location job",ex);
                    }
                }
            }

            if (job.getTerminator() != null) {
                job.getTerminator().terminate();
            }

            // Null when neither the last known fixes nor any update within the 5 second timeout
            // were acceptable.
            return job.getBestLocation();
        }
    }

    private static class SynchronousGetUserLocationJob extends JSAGetUserLocationJob {

        /**
         * Guarded by this object's monitor, together with onLocationFinished.
         */
        private boolean waiting;

        @Override
        public Void execute(Context context, Bundle params, Handler handler) {
            // Shortens the wait to 5000 ms for blocking callers. waiting is set before
            // super.execute because the fresh fast path calls onLocationFinished during execute;
            // setting it afterwards would leave the caller waiting forever.
            timeoutMillis = 1000 * 5;
            waiting = true;
            return super.execute(context, params, handler);
        }

        @Override
        protected Handler createHandler(Handler handler) {
            return handler;
        }

        @Override
        protected void onLocationUpdate(Location location) {
        }

        @Override
        protected synchronized void onLocationFinished(Location bestLocationFound) {
            waiting = false;
            notify();
        }
    }
}
