/*
 * Dagger factory for EPFRecentLibraryDaoImpl. Each get call takes a helper from the provider and
 * passes it to newInstance, so every get returns a new DAO object. create and newInstance let a
 * component build the factory, or the object, directly.
 */
package com.calveto.android.eo.database;

import com.calveto.android.eo.EPFDbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EPFRecentLibraryDaoImpl_Factory implements Factory<EPFRecentLibraryDaoImpl> {
  private final Provider<EPFDbHelper> epfDbHelperProvider;

  public EPFRecentLibraryDaoImpl_Factory(Provider<EPFDbHelper> epfDbHelperProvider) {
    this.epfDbHelperProvider = epfDbHelperProvider;
  }

  @Override
  public EPFRecentLibraryDaoImpl get() {
    return newInstance(epfDbHelperProvider.get());
  }

  public static EPFRecentLibraryDaoImpl_Factory create(Provider<EPFDbHelper> epfDbHelperProvider) {
    return new EPFRecentLibraryDaoImpl_Factory(epfDbHelperProvider);
  }

  public static EPFRecentLibraryDaoImpl newInstance(EPFDbHelper epfDbHelper) {
    return new EPFRecentLibraryDaoImpl(epfDbHelper);
  }
}
