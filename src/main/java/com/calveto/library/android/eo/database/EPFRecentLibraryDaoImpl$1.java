package com.calveto.library.android.eo.database;

import com.calveto.library.EPFApplication;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Returns every stored recent library; the cast assumes queryForAll returns an ArrayList.
 */
class EPFRecentLibraryDaoImpl$1 implements Callable<List<EPFRecentLibrary>> {
    @Override
    public List<EPFRecentLibrary> call() throws Exception {
        return (ArrayList<EPFRecentLibrary>) EPFApplication.getDbHelper().getQueryDao(EPFRecentLibrary.class).queryForAll();
    }
}
