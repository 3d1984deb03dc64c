/*
 * Background job that deletes recent-library rows and then brings the application model in line
 * with the table. The list travels as a Serializable inside the bundle built by buildBundle.
 * execute deletes those rows, removes each library's full URL from the model's portal list, and
 * reloads the remaining libraries into the model. A failure is printed and becomes a null result.
 */
package com.calveto.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.wheelers.EPFApplication;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

/**
 * {@link JSABackgroundJob} for deleting recent libraries from the database.
 *
 */
public class EPFDeleteDbRecentLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    //==========================================================================================================
    // Extras
    //==========================================================================================================

    private static final String EXTRA_DELETE_LIBRARIES_LIST = "extra_delete_libraries_list";

    @Override
    public Boolean execute(final Context context, final Bundle extras, final Handler progressHandler,
                           final JSAStoppableProcess stoppableProcess) throws Exception {
        return execute(extras);
    }

    /**
     * Static, so callers can run the delete directly with a bundle from buildBundle; it returns
     * null when it succeeds.
     */
    public static Boolean execute(final Bundle extras) throws SQLException {
        ArrayList<EPFRecentLibrary> deletingList = (ArrayList<EPFRecentLibrary>)extras.getSerializable(EXTRA_DELETE_LIBRARIES_LIST);
        Dao<EPFRecentLibrary, ?> dao = EPFApplication.getDbHelper().getDao(EPFRecentLibrary.class);
        // ORMLite matches the rows to delete by id, so the list should hold entities that were
        // read from this table.
        dao.delete(deletingList);


        // deleting from epfaplication lists
        ArrayList<String> urls = EPFApplication.getApplicationModel().getPortalUrls();
        // The null checks guard only the model update. Each non-null library's full URL is removed
        // once, because remove drops only the first matching entry.
        if (deletingList != null)
        for (EPFRecentLibrary lib: deletingList) {
            if (lib != null)
            urls.remove(lib.getFullUrl());
        }
        EPFApplication.getApplicationModel().setPortalUrls(urls);

        // Reloading from the table, instead of editing the cached list, keeps the model equal to
        // what the delete actually left behind.
        EPFApplication.getApplicationModel().setRecentLibraries((ArrayList<EPFRecentLibrary>) dao.queryForAll());
        return null;
    }

    @Override
    public Boolean handleException(final Context context, final Bundle extras, final Exception exception,
                                   final Handler progressHandler, final JSAStoppableProcess stoppableProcess) {

        exception.printStackTrace();
        return null;
    }

    public static Bundle buildBundle(final ArrayList<EPFRecentLibrary> deletingList) {
        final Bundle ret = new Bundle();
        ret.putSerializable(EXTRA_DELETE_LIBRARIES_LIST, deletingList);
        return ret;
    }
}
