/*
 * Provider-backed factory for EPFRecentLibraryDaoImpl. Each get() call asks the helper provider
 * for an EPFDbHelper and passes it to createInstance, which calls the injected constructor.
 */
package com.calveto.library.android.eo.database;

import com.calveto.library.android.eo.EPFDbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EPFRecentLibraryDaoImpl_Factory implements Factory<EPFRecentLibraryDaoImpl> {
  private Provider<EPFDbHelper> helperProvider;

  public EPFRecentLibraryDaoImpl_Factory(Provider<EPFDbHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public EPFRecentLibraryDaoImpl get() {  
    return createInstance(helperProvider.get());
  }

  /**
   * Static entry point that builds the DAO from a given helper without needing a factory instance.
   */
  public static EPFRecentLibraryDaoImpl createInstance(EPFDbHelper helper) {
    return new EPFRecentLibraryDaoImpl(helper);
  }
}
