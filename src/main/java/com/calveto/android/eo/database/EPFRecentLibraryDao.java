/*
 * Contract for reading every stored recent library as an RxJava Observable that emits one list.
 */
package com.calveto.android.eo.database;

import com.calveto.android.eo.database.model.EPFRecentLibrary;

import java.util.List;

import rx.Observable;

public interface EPFRecentLibraryDao {

    Observable<List<EPFRecentLibrary>> getAll();
}
