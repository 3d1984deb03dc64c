/*
 * Builds AudioRepo objects from three providers: the no-auth remote service, the app database and
 * a coroutine scope. get() asks each provider for a value in that order and passes the results to
 * newInstance, which calls the repository's constructor.
 */
package com.calveto.android.model.repository;

import com.calveto.android.data.local.AppDatabase;
import com.calveto.android.data.remote.NoAuthServiceSerializable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioRepo_Factory implements Factory<AudioRepo> {
  private Provider<NoAuthServiceSerializable> serializableProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<CoroutineScope> scopeProvider;

  public AudioRepo_Factory(Provider<NoAuthServiceSerializable> serializableProvider,
      Provider<AppDatabase> databaseProvider, Provider<CoroutineScope> scopeProvider) {
    this.serializableProvider = serializableProvider;
    this.databaseProvider = databaseProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AudioRepo get() {
    // Each call reads all three providers again, so an unscoped provider supplies fresh
    // dependencies every time.
    return newInstance(serializableProvider.get(), databaseProvider.get(), scopeProvider.get());
  }

  /**
   * Static, so it can be called without a factory instance.
   */
  public static AudioRepo newInstance(NoAuthServiceSerializable serializable, AppDatabase database,
      CoroutineScope scope) {
    return new AudioRepo(serializable, database, scope);
  }
}
