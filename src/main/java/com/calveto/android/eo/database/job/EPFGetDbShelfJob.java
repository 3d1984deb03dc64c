/*
 * Background job that loads all shelf entries into the application model and then schedules a
 * periodic notifications worker. The Android entry point first injects WorkManager through the app
 * component, because the no-argument execute uses that field once the model has been updated.
 */
package com.calveto.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.notifications.NotificationsWorker;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

/**
 * {@link JSABackgroundJob} for reading shelf entries from the database.
 *
 */
public class EPFGetDbShelfJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    /**
     * Set by EPFGetDbShelfJob_MembersInjector when the job's execute entry point injects this
     * instance.
     */
    @Inject
    WorkManager workManager;

    @Override
    public Boolean execute(final Context context, final Bundle extras, final Handler progressHandler,
                           final JSAStoppableProcess stoppableProcess) throws SQLException {

        // Injection has to happen before execute(), because startNotificationsWorker uses
        // workManager.
        EPFApplication.get(context).getAppComponent()
                .inject(this);

        return execute();
    }

    public Boolean execute() throws SQLException {
        // Uses the raw DAO type from getTable; the query result is cast to ArrayList for the model
        // setter.
        Dao dao = EPFApplication.getDbHelper().getTable(EPFShelfEntry.class);
        EPFApplication.getApplicationModel().setShelfEntries((ArrayList<EPFShelfEntry>) dao.queryForAll());

        // Scheduling is requested on every load; the KEEP policy below stops this from creating
        // duplicates.
        startNotificationsWorker();

        return null;
    }

    private void startNotificationsWorker() {
        // The worker runs only while a network connection is available, at most once per 12-hour
        // period.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest notificationWorkRequest = new PeriodicWorkRequest.Builder(
                NotificationsWorker.class, 12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        // A unique name combined with KEEP leaves an existing schedule untouched, so repeated
        // loads neither restart the 12-hour period nor queue a second worker.
        workManager.enqueueUniquePeriodicWork("NotificationsWorker",
                ExistingPeriodicWorkPolicy.KEEP, notificationWorkRequest);
    }

    @Override
    public Boolean handleException(final Context context, final Bundle extras, final Exception exception,
                                   final Handler progressHandler, final JSAStoppableProcess stoppableProcess) {

        exception.printStackTrace();
        return null;
    }
}
