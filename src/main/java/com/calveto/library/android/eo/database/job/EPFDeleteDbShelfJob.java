/*
 * Background job that empties the shelf-entry table and then publishes the table's contents,
 * reloaded after the clear, as the shelf entries in app data. It takes no input, so its bundle is
 * empty.
 */
package com.calveto.library.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.server.model.shelf.EPFShelfEntry;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFDeleteDbShelfJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {
    public static Bundle buildBundle() {
        return new Bundle();
    }

    @Override
    public Boolean run(Context applicationContext, Bundle bundle, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) throws Exception {
        return deleteShelfEntries();
    }

    public static Boolean deleteShelfEntries() throws SQLException {
        // Clearing comes first so the query below reads the table after it has been emptied.
        EPFApplication.getDbHelper().clearTable(EPFShelfEntry.class);
        Dao<EPFShelfEntry,String> dao = EPFApplication.getDbHelper().getDao(EPFShelfEntry.class);
        EPFApplication.getAppData().setShelfEntries((ArrayList<EPFShelfEntry>) dao.queryForAll());
        return null;
    }

    @Override
    public Boolean handleError(Context applicationContext, Bundle bundle, Exception e, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) {
        e.printStackTrace();
        return null;
    }
}
