/*
 * Background job that deletes the shelf entries belonging to one or more portal URLs and then
 * reloads the remaining entries into app data. buildBundle stores the URL string under portal_url,
 * the same key the shelf-of-library service in EPFDatabaseUtil reads.
 */
package com.calveto.library.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.core.EPFConstants;
import com.calveto.library.android.server.model.shelf.EPFShelfEntry;
import com.calveto.library.wheelers.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFDeleteDbShelfOfLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {
    public static Bundle buildBundle(final String portalUrl) {
        final Bundle b = new Bundle();
        b.putString("portal_url", portalUrl);
        return b;
    }

    @Override
    public Boolean run(Context applicationContext, Bundle bundle, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) throws Exception {
        String urls = bundle.getString("portal_url");
        // A null or empty URL string touches nothing and returns null.
        if (!TextUtils.isEmpty(urls)) {
            return deleteShelfOfLibrary(urls);
        }
        return null;
    }

    public static Boolean deleteShelfOfLibrary(final String urls) throws SQLException {
        // Several URLs can be packed into one string with EPFConstants.URL_SEPARATOR; two URLs
        // joined this way give a two-item list, and rows matching either are deleted.
        List<String> urlList = StringUtil.splitToList(urls, EPFConstants.URL_SEPARATOR);
        Dao<EPFShelfEntry,String> dao = EPFApplication.getDbHelper().getDao(EPFShelfEntry.class);
        DeleteBuilder<EPFShelfEntry,String> deleteBuilder = dao.deleteBuilder();
        // A single DELETE with an IN clause on the portal_url column removes every matching row in
        // one statement.
        deleteBuilder.where().in("portal_url", urlList);
        deleteBuilder.delete();
        EPFApplication.getAppData().setShelfEntries((ArrayList<EPFShelfEntry>) dao.queryForAll());
        return null;
    }

    @Override
    public Boolean handleError(Context applicationContext, Bundle bundle, Exception e, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) {
        e.printStackTrace();
        return null;
    }
}
