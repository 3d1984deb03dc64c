/*
 * Supplies the app's default SharedPreferences. get fetches a context from its provider and passes
 * it to ListeningModule.providesSharedPreferences, and the static method does the same with a
 * context the caller gives. A null result throws a NullPointerException. Only the module and the
 * provider are stored, so each get repeats the lookup.
 */
package io.audioengine.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ListeningModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private ListeningModule module;

  private Provider<Context> contextProvider;

  public ListeningModule_ProvidesSharedPreferencesFactory(ListeningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ListeningModule_ProvidesSharedPreferencesFactory create(ListeningModule module, Provider<Context> contextProvider) {
    return new ListeningModule_ProvidesSharedPreferencesFactory(module, contextProvider);
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferences providesSharedPreferences(ListeningModule module, Context context) {
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
