/*
 * Holds a recent-library DAO whose injected constructor ignores the helper it receives. It also
 * holds a Callable that reads every recent-library row through the application-wide DB helper.
 */
package com.calveto.library.android.eo.database;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.eo.EPFDbHelper;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class EPFRecentLibraryDaoImpl implements EPFRecentLibraryDao {

    @Inject
    public EPFRecentLibraryDaoImpl(EPFDbHelper helper) {
    }

    /**
     * Reads all rows through EPFApplication.getDbHelper() rather than any injected helper, and
     * casts the resulting list to ArrayList.
     */
    static class GetAllCallable implements Callable<List<EPFRecentLibrary>> {
        @Override
        public List<EPFRecentLibrary> call() throws Exception {
            return (ArrayList<EPFRecentLibrary>) EPFApplication.getDbHelper().getQueryDao(EPFRecentLibrary.class).queryForAll();
        }
    }
}
