/*
 * Background job that records a library as recent. It wraps the parcelled EPFLibraryItems in an
 * EPFRecentLibrary and looks for stored rows whose url matches any duplicate form of the new URL.
 * If none exist it creates a row; otherwise it rewrites those rows' url to the new form. The full
 * table is then republished to the application model, and buildBundle and execute share the
 * RECENT_LIBRARY key.
 */
package com.calveto.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.android.core.EPFConstants;
import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.android.server.model.libraries.EPFLibraryItems;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

/**
 * {@link JSABackgroundJob} for inserting a recent library into the database.
 *
 */
public class EPFInsertDbRecentLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    //==========================================================================================================
    // Extras
    //==========================================================================================================

    private static String RECENT_LIBRARY = "recent_library";

    @Override
    public Boolean execute(final Context context, final Bundle extras, final Handler progressHandler,
                           final JSAStoppableProcess stoppableProcess) throws Exception {
        return execute(extras);
    }

    /**
     * Static, so it can run without a job instance; it returns null when it succeeds.
     */
    public static Boolean execute(final Bundle extras) throws SQLException {
        Dao<EPFRecentLibrary, ?> dao = EPFApplication.getDbHelper().getDao(EPFRecentLibrary.class);

        // Expects the EPFLibraryItems parcelable written by buildBundle; if the extra is missing,
        // null is passed to the constructor.
        EPFRecentLibrary recentLibrary = new EPFRecentLibrary(extras.getParcelable(RECENT_LIBRARY));

        final List<String> domains = StringUtil.listOfPossibleDuplicate(recentLibrary.getUrl(), EPFConstants.duplicateDomains);
        // Queries by every URL variant, so a library saved earlier under another form counts as
        // already present.
        final List<EPFRecentLibrary> all = dao.queryBuilder().where().in("url", domains).query();

        // update the url if a variant of it already exists
        if (all.isEmpty()) {
            // No variant is stored yet, so the library is added as a new row.
            dao.create(recentLibrary);
        } else {
            // Only the url column changes, and every matching row is updated. For example, a row
            // stored under one variant is renamed to the newly given form, and its other columns
            // keep their old values.
            UpdateBuilder updateBuilder = dao.updateBuilder();
            updateBuilder.where().in("url", domains);
            updateBuilder.updateColumnValue("url", recentLibrary.getUrl());
            updateBuilder.update();
        }

        // Reloading the whole table lets the model see both the created row and any renamed rows.
        EPFApplication.getApplicationModel().setRecentLibraries((ArrayList<EPFRecentLibrary>) dao.queryForAll());
        return null;
    }

    @Override
    public Boolean handleException(final Context context, final Bundle extras, final Exception exception,
                                   final Handler progressHandler, final JSAStoppableProcess stoppableProcess) {
        exception.printStackTrace();
        return null;
    }

    public static Bundle buildBundle(final EPFLibraryItems recentLibrary) {
        final Bundle ret = new Bundle();
        ret.putParcelable(RECENT_LIBRARY, recentLibrary);
        return ret;
    }
}
