/*
 * Dagger members injector that sets ListeningTracker's db field from a Provider, calling
 * Provider.get() on each injection.
 */
package io.audioengine.listening;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

public final class ListeningTracker_MembersInjector implements MembersInjector<ListeningTracker> {
  private final javax.inject.Provider<BriteDatabase> dbProvider;

  public ListeningTracker_MembersInjector(javax.inject.Provider<BriteDatabase> dbProvider) {  
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<ListeningTracker> create(javax.inject.Provider<BriteDatabase> dbProvider) {  
      return new ListeningTracker_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(ListeningTracker instance) {  
    // A null target fails here with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.db = dbProvider.get();
  }

  /**
   * Static form with no null check, so a null instance throws a NullPointerException at the field
   * write.
   */
  public static void injectDb(ListeningTracker instance, javax.inject.Provider<BriteDatabase> dbProvider) {  
    instance.db = dbProvider.get();
  }
}
