/*
 * Supplies a CoroutineScope from DatabaseModule.provideApplicationScope, which needs no inputs.
 * The audiobook download manager and media service handler factories in this package accept this
 * type through their scope providers.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private DatabaseModule module;

  public DatabaseModule_ProvideCoroutineScopeFactory(DatabaseModule module) {
    this.module = module;
  }

  public static DatabaseModule_ProvideCoroutineScopeFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideCoroutineScopeFactory(module);
  }

  @Override
  public CoroutineScope get() {
    return proxyProvideCoroutineScope(module);
  }

  /**
   * The name says CoroutineScope but the call is provideApplicationScope. A null from it throws
   * NullPointerException.
   */
  public static CoroutineScope proxyProvideCoroutineScope(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationScope());
  }
}
