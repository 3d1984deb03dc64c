/*
 * Exposes the stored recent libraries as a lazy RxJava Observable. The query runs only when
 * something subscribes, on whatever scheduler the subscriber chooses. The constructor receives the
 * database helper by injection, but the query itself goes through the application's shared helper.
 */
package com.calveto.android.eo.database;

import com.calveto.android.eo.EPFDbHelper;
import com.calveto.android.eo.database.model.EPFRecentLibrary;
import com.calveto.wheelers.EPFApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

public class EPFRecentLibraryDaoImpl implements EPFRecentLibraryDao {

    EPFDbHelper epfDbHelper;

    @Inject
    public EPFRecentLibraryDaoImpl(EPFDbHelper epfDbHelper) {
        this.epfDbHelper = epfDbHelper;
    }

    @Override
    public Observable<List<EPFRecentLibrary>> getAll() {
        return Observable.fromCallable(
                new Callable<List<EPFRecentLibrary>>() {

                    @Override
                    public List<EPFRecentLibrary> call() throws Exception {
                        // Any exception thrown here is delivered to the subscriber's onError, not
                        // thrown to the code that called getAll. This includes the failure that
                        // follows a null DAO from getTable.
                        ArrayList<EPFRecentLibrary> all = (ArrayList<EPFRecentLibrary>) EPFApplication.getDbHelper()
                                .getTable(EPFRecentLibrary.class)
                                .queryForAll();
                        return all;
                    }
                });
    }
}
