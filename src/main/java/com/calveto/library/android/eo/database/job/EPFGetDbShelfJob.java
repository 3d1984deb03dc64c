/*
 * Background job that loads all shelf entries into app data and then schedules a periodic
 * notifications worker through an injected WorkManager. run must inject the job before calling
 * loadShelf, because scheduling uses the workManager field that injection fills.
 */
package com.calveto.library.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.server.model.shelf.EPFShelfEntry;
import com.calveto.library.wheelers.notifications.NotificationsWorker;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFGetDbShelfJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    @Override
    public Boolean run(Context applicationContext, Bundle bundle, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) throws SQLException {
        (EPFApplication.get(applicationContext)).getAppComponent().inject(this);
        // Injection has to happen first; calling loadShelf on an uninjected instance leaves
        // workManager null when scheduling.
        return loadShelf();
    }

    public Boolean loadShelf() throws SQLException {
        Dao<EPFShelfEntry,String> shelfDao = EPFApplication.getDbHelper().getQueryDao(EPFShelfEntry.class);
        ArrayList<EPFShelfEntry> downloadReaders = (ArrayList<EPFShelfEntry>) shelfDao.queryForAll();
        EPFApplication.getAppData().setShelfEntries(downloadReaders);
        // Use WorkManager
        scheduleNotificationsWork();
        // Returns null even on success, unlike EPFGetDbRecentLibraryJob, which returns true.
        return null;
    }


    /**
     * Set by EPFGetDbShelfJob_MembersInjector; it is package-private so the injector in the same
     * package can assign it.
     */
    @Inject
    WorkManager workManager;
    private void scheduleNotificationsWork() {
        // The worker runs only while a network connection is available.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Repeats every 12 hours.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationsWorker.class, 12, TimeUnit.HOURS).setConstraints(constraints).build();
        // KEEP leaves any work already enqueued under the name NotificationsWorker in place, so
        // loading the shelf again does not restart the 12-hour cycle.
        workManager.enqueueUniquePeriodicWork("NotificationsWorker", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @Override
    public Boolean handleError(Context applicationContext, Bundle bundle, Exception e, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) {
        e.printStackTrace();
        return null;
    }

}
