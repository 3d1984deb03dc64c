/*
 * Dagger injector that copies the BriteDatabase it was constructed with into a ListeningTracker's
 * database field; the static injectDatabase does the same with a database the caller supplies.
 */
package io.audioengine.mobile;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

public final class ListeningTracker_MembersInjector implements MembersInjector<ListeningTracker> {
  @Override
  public void injectMembers(ListeningTracker instance) {
    instance.database = this.database;
  }

  private BriteDatabase database;

  public ListeningTracker_MembersInjector(BriteDatabase database) {
    this.database = database;
  }

  public static void injectDatabase(ListeningTracker instance, BriteDatabase database) {
    instance.database = database;
  }
}
