/*
 * Background job that removes a list of recent libraries. The list travels in a bundle as a
 * Serializable, and the matching rows are deleted. Their full URLs are then dropped from the
 * chosen-libraries list in app data, and the recent-library list in app data is reloaded from the
 * table. Both the run result and the error result are null.
 */
package com.calveto.library.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFDeleteDbRecentLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    public static Bundle buildBundle(final ArrayList<EPFRecentLibrary> recentLibraries) {
        final Bundle bundle = new Bundle();
        // The key here must match the one read in deleteRecentLibraries.
        bundle.putSerializable("extra_delete_libraries_list", recentLibraries);
        return bundle;
    }

    @Override
    public Boolean run(Context applicationContext, Bundle bundle, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) throws Exception {
        return deleteRecentLibraries(bundle);
    }

    /**
     * Rows are deleted before the null check, so a null list reaches dao.delete unchecked.
     */
    public static Boolean deleteRecentLibraries(final Bundle bundle) throws SQLException {
        ArrayList<EPFRecentLibrary> recentLibraries = (ArrayList<EPFRecentLibrary>) bundle.getSerializable("extra_delete_libraries_list");
        Dao<EPFRecentLibrary, String> dao = EPFApplication.getDbHelper().getDao(EPFRecentLibrary.class);
        dao.delete(recentLibraries);
        ArrayList<String> chosedLibraries = EPFApplication.getAppData().getChosenLibraries();
        // A null list skips URL removal; null entries inside the list are skipped one by one.
        if (recentLibraries != null) {
            for (EPFRecentLibrary recentLibrary : recentLibraries) {
                if (recentLibrary != null) {
                    chosedLibraries.remove(recentLibrary.getFullUrl());
                }
            }
        }
        // Written back even when no URL was removed.
        EPFApplication.getAppData().setChosenLibraries(chosedLibraries);
        // Reloaded from the table after the delete, so app data reflects the rows that remain.
        EPFApplication.getAppData().setRecentLibraries((ArrayList<EPFRecentLibrary>) dao.queryForAll());
        return null;
    }

    @Override
    public Boolean handleError(Context applicationContext, Bundle bundle, Exception e, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) {
        // Errors are only printed; null is returned, the same value as on success.
        e.printStackTrace();
        return null;
    }
}
