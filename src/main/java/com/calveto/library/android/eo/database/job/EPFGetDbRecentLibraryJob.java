/*
 * Background job that reads every recent-library row through the DB helper's query DAO and stores
 * the list in app data. It returns true on success; errors are printed and yield null.
 */
package com.calveto.library.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

public class EPFGetDbRecentLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {
    @Override
    public Boolean run(Context applicationContext, Bundle bundle, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) throws Exception {
        Dao<EPFRecentLibrary,String> libraryDao = EPFApplication.getDbHelper().getQueryDao(EPFRecentLibrary.class);
        // Cast to ArrayList because setRecentLibraries takes that type.
        ArrayList<EPFRecentLibrary> downloadReaders = (ArrayList<EPFRecentLibrary>) libraryDao.queryForAll();
        EPFApplication.getAppData().setRecentLibraries(downloadReaders);
        return true;
    }

    @Override
    public Boolean handleError(Context applicationContext, Bundle bundle, Exception e, Handler progressReportHandler, JSAStoppableProcess activeProcessMonitor) {
        e.printStackTrace();
        return null;
    }
}
