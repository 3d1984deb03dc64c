/*
 * Empty interface with no methods; EPFRecentLibraryDaoImpl is its only shown implementation.
 */
package com.calveto.library.android.eo.database;

public interface EPFRecentLibraryDao {
}
