/*
 * Background job that reads every recent library from the database and stores the list in the
 * application model. It returns true on success, and null after printing a failure.
 */
package com.calveto.android.eo.database.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.wheelers.EPFApplication;

import java.util.ArrayList;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.service.JSAStoppableProcess;

/**
 * {@link JSABackgroundJob} for reading recent libraries from the database.
 *
 */
public class EPFGetDbRecentLibraryJob extends JSABackgroundJob.SimpleBackgroundJob<Boolean> {

    @Override
    public Boolean execute(final Context context, final Bundle extras, final Handler progressHandler,
                           final JSAStoppableProcess stoppableProcess) throws Exception {
        // Goes through getTable, so the DAO is cached in the helper after the first run. The full
        // result then replaces the model's list.
        ArrayList<EPFRecentLibrary> all = (ArrayList<EPFRecentLibrary>) EPFApplication.getDbHelper().getTable(EPFRecentLibrary.class).queryForAll();
        EPFApplication.getApplicationModel().setRecentLibraries(all);
        return true;
    }

    @Override
    public Boolean handleException(final Context context, final Bundle extras, final Exception exception,
                                  final Handler progressHandler, final JSAStoppableProcess stoppableProcess) {

        exception.printStackTrace();
        return null;
    }

    public static Boolean execute() {
        return null;
    }

}
