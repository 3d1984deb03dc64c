/*
 * Background job that empties the shelf-entry table and republishes the table's contents to the
 * application model. When the clear succeeds, that contents is an empty list. It takes no extras,
 * which is why buildBundle returns a bare bundle.
 */
package com.calveto.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.EPFApplication;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

/**
 * {@link JSABackgroundJob} for clearing the shelf entries in the database.
 *
 */
public class EPFDeleteDbShelfJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    @Override
    public Boolean execute(final Context context, final Bundle extras, final Handler progressHandler,
                           final JSAStoppableProcess stoppableProcess) throws Exception {
        return execute();
    }

    public static Boolean execute() throws SQLException {
        // clearTable reports failure as false instead of throwing, so the reload below still runs
        // and publishes whatever rows remain.
        EPFApplication.getDbHelper().clearTable(EPFShelfEntry.class);
        Dao<EPFShelfEntry, ?> dao = EPFApplication.getDbHelper().getDao(EPFShelfEntry.class);
        // The model is filled from a fresh query rather than set empty directly, so it matches the
        // table as it now stands.
        EPFApplication.getApplicationModel().setShelfEntries((ArrayList<EPFShelfEntry>) dao.queryForAll());
        return null;
    }

    @Override
    public Boolean handleException(final Context context, final Bundle extras, final Exception exception,
                                   final Handler progressHandler, final JSAStoppableProcess stoppableProcess) {

        exception.printStackTrace();
        return null;
    }

    public static Bundle buildBundle() {
        final Bundle ret = new Bundle();
        return ret;
    }
}
