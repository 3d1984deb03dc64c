/*
 * Supplies GamePreferences from a Context through DatabaseModule.provideGamePreferences, rejecting
 * a null result. The Context is pulled from its provider on each get().
 */
package com.calveto.android.di;

import android.content.Context;

import com.calveto.android.data.persistent.GamePreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideGamePreferencesFactory implements Factory<GamePreferences> {
  private DatabaseModule module;

  private Provider<Context> contextProvider;

  public DatabaseModule_ProvideGamePreferencesFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseModule_ProvideGamePreferencesFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideGamePreferencesFactory(module, contextProvider);
  }

  @Override
  public GamePreferences get() {
    // Delegates to the static method, so the instance and static paths behave the same.
    return provideGamePreferences(module, contextProvider.get());
  }

  /**
   * Callers holding a DatabaseModule and a Context can use this directly. A null from the module
   * throws NullPointerException.
   */
  public static GamePreferences provideGamePreferences(DatabaseModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGamePreferences(context));
  }
}
