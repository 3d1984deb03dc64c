/*
 * Supplies a CoroutineDispatcher from DatabaseModule.provideCoroutineDispatcher, which takes no
 * arguments, so get() touches only the stored module. Each call reaches the module again, and a
 * null result stops with NullPointerException.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private DatabaseModule module;

  public DatabaseModule_ProvideCoroutineDispatcherFactory(DatabaseModule module) {
    this.module = module;
  }

  public static DatabaseModule_ProvideCoroutineDispatcherFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideCoroutineDispatcherFactory(module);
  }

  @Override
  public CoroutineDispatcher get() {
    return proxyProvideCoroutineDispatcher(module);
  }

  /**
   * Lets a caller holding a DatabaseModule get the dispatcher with the same null check that get()
   * applies.
   */
  public static CoroutineDispatcher proxyProvideCoroutineDispatcher(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineDispatcher());
  }
}
