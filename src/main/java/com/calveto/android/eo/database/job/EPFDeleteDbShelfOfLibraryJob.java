/*
 * Background job that removes every shelf entry belonging to one library, counting all duplicate
 * forms of its portal URL as the same library. It then republishes the remaining shelf rows to the
 * application model. The URL arrives under PORTAL_URL, the key that buildBundle writes and that
 * the launching service also reads.
 */
package com.calveto.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.calveto.android.core.EPFConstants;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

/**
 * {@link JSABackgroundJob} for deleting the shelf entries of a library from the database.
 *
 */
public class EPFDeleteDbShelfOfLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    /**
     * Its text also matches the column name used in the delete query below.
     */
    public static final String PORTAL_URL = "portal_url";

    @Override
    public Boolean execute(final Context context, final Bundle extras, final Handler progressHandler,
                           final JSAStoppableProcess stoppableProcess) throws Exception {

        final String portalUrl = extras.getString(PORTAL_URL);
        // A null or empty URL skips the database entirely and returns null.
        if (!TextUtils.isEmpty(portalUrl)) {
            return execute(portalUrl);
        } else {
            return null;
        }
    }

    public static Boolean execute(String portalUrl) throws SQLException {
        // Expands the URL into its variants, so one delete covers every form a shelf entry may
        // have been saved under.
        List<String> domains = StringUtil.listOfPossibleDuplicate(portalUrl, EPFConstants.duplicateDomains);

        Dao<EPFShelfEntry, ?> dao = EPFApplication.getDbHelper().getDao(EPFShelfEntry.class);
        DeleteBuilder<EPFShelfEntry, ?> deleteBuilder = dao.deleteBuilder();
        // A single IN clause over all the variants deletes every matching row in one statement.
        deleteBuilder.where().in("portal_url", domains);
        deleteBuilder.delete();
        // Reloading the whole table keeps the model's shelf list equal to what is left after the
        // delete.
        EPFApplication.getApplicationModel().setShelfEntries((ArrayList<EPFShelfEntry>) dao.queryForAll());
        return null;
    }

    @Override
    public Boolean handleException(final Context context, final Bundle extras, final Exception exception,
                                   final Handler progressHandler, final JSAStoppableProcess stoppableProcess) {

        exception.printStackTrace();
        return null;
    }

    public static Bundle buildBundle(final String portalUrl) {
        final Bundle ret = new Bundle();
        ret.putString(PORTAL_URL, portalUrl);
        return ret;
    }


}
