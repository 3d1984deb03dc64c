/*
 * Supplies Persistence from a Context through DatabaseModule.providePersistence, with a null
 * result rejected. The Context is requested only when get() runs.
 */
package com.calveto.android.di;

import android.content.Context;

import com.calveto.android.data.persistent.Persistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidePersistenceFactory implements Factory<Persistence> {
  private DatabaseModule module;

  private Provider<Context> contextProvider;

  public DatabaseModule_ProvidePersistenceFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseModule_ProvidePersistenceFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidePersistenceFactory(module, contextProvider);
  }

  @Override
  public Persistence get() {
    // Uses the static method so both entry points share the null check.
    return proxyProvidePersistence(module, contextProvider.get());
  }

  /**
   * Callers with a Context in hand can use this directly. A null Persistence from the module
   * throws NullPointerException.
   */
  public static Persistence proxyProvidePersistence(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePersistence(context));
  }
}
