/*
 * Supplies ListeningDatabaseHelper by fetching a context from its provider and calling
 * ListeningModule.provideDatabaseHelper, which returns the getInstance singleton. The static
 * method does the same with a context the caller gives. A null result raises a
 * NullPointerException carrying the message shown.
 */
package io.audioengine.mobile;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A Dagger factory for the database helper.
 */
public final class ListeningModule_ProvideDatabaseHelperFactory implements Factory<ListeningDatabaseHelper> {
  /**
   * Unlike in the other factories these fields are not final, but only the constructor assigns
   * them.
   */
  private ListeningModule module;

  private Provider<Context> contextProvider;

  public ListeningModule_ProvideDatabaseHelperFactory(ListeningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ListeningModule_ProvideDatabaseHelperFactory create(ListeningModule module, Provider<Context> contextProvider) {
    return new ListeningModule_ProvideDatabaseHelperFactory(module, contextProvider);
  }

  @Override
  public ListeningDatabaseHelper get() {
    return Preconditions.checkNotNull(
        module.provideDatabaseHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListeningDatabaseHelper provideDatabaseHelper(ListeningModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideDatabaseHelper(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
