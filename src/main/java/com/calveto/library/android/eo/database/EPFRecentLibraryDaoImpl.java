package com.calveto.library.android.eo.database;

import com.calveto.library.android.eo.EPFDbHelper;

import javax.inject.Inject;

/**
 * The injected helper is not kept.
 */
public class EPFRecentLibraryDaoImpl implements EPFRecentLibraryDao {

    @Inject
    public EPFRecentLibraryDaoImpl(EPFDbHelper helper) {
    }
}
