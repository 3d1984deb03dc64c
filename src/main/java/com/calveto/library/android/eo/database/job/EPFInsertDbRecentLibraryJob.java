/*
 * Background job that records a library as recent. The library arrives as a Parcelable
 * EPFLibraryItems under the recent_library key and is wrapped in an EPFRecentLibrary. It is then
 * either inserted or used to rewrite the url of existing rows. Afterwards the whole recent-library
 * table is reloaded into app data.
 */
package com.calveto.library.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.core.EPFConstants;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;
import com.calveto.library.android.server.model.libraries.EPFLibraryItems;
import com.calveto.library.wheelers.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFInsertDbRecentLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    private static String EXTRA_RECENT_LIBRARY_KEY = "recent_library";

    public static Bundle buildBundle(final EPFLibraryItems recentLibrary) {
        final Bundle b = new Bundle();
        b.putParcelable(EXTRA_RECENT_LIBRARY_KEY, recentLibrary);
        return b;
    }

    @Override
    public Boolean run(Context applicationContext, Bundle bundle, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) throws Exception {
        return insertRecentLibrary(bundle);
    }

    public static Boolean insertRecentLibrary(final Bundle bundle) throws SQLException {
        Dao<EPFRecentLibrary, String> dao = EPFApplication.getDbHelper().getDao(EPFRecentLibrary.class);
        EPFRecentLibrary recentLibrary = new EPFRecentLibrary(bundle.getParcelable(EXTRA_RECENT_LIBRARY_KEY));
        // The library URL may hold several URLs joined by EPFConstants.URL_SEPARATOR; a stored row
        // matches if its url equals any one of them.
        List<String> urlList = StringUtil.splitToList(recentLibrary.getUrl(), EPFConstants.URL_SEPARATOR);
        List<EPFRecentLibrary> userInfoList = dao.queryBuilder().where().in("url", urlList).query();
        // No matching row means the library is stored as a new row.
        if (userInfoList.isEmpty()) {
            dao.create(recentLibrary);
        } else {
            // Otherwise only the url column of each matching row is rewritten to the full joined
            // string, and other columns keep their stored values. For example, if the incoming url
            // is A and B joined by the separator and a stored row has url A, that row's url
            // becomes the joined string and no row is created.
            UpdateBuilder<EPFRecentLibrary, String> updateBuilder = dao.updateBuilder();
            updateBuilder.where().in("url", urlList);
            updateBuilder.updateColumnValue("url", recentLibrary.getUrl());
            updateBuilder.update();
        }
        // App data is refreshed from the table in both branches.
        ArrayList<EPFRecentLibrary> recentLibraries = (ArrayList<EPFRecentLibrary>) dao.queryForAll();
        EPFApplication.getAppData().setRecentLibraries(recentLibraries);
        return null;
    }

    @Override
    public Boolean handleError(Context applicationContext, Bundle bundle, Exception e, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) {
        e.printStackTrace();
        return null;
    }
}
