/*
 * Builds AudioRepo objects from providers of a FindWayService, an AudioService, an AppDatabase and
 * a CoroutineScope. The constructor and create only store the providers. get() resolves all four
 * in that order and forwards them to newInstance, which calls the AudioRepo constructor.
 */
package com.calveto.android.repository;

import com.calveto.android.data.local.AppDatabase;
import com.calveto.android.data.remote.AudioService;
import com.calveto.android.data.remote.FindWayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioRepo_Factory implements Factory<AudioRepo> {
  private Provider<FindWayService> findWayServiceProvider;

  private Provider<AudioService> audioServiceProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<CoroutineScope> scopeProvider;

  public AudioRepo_Factory(Provider<FindWayService> findWayServiceProvider,
      Provider<AudioService> audioServiceProvider, Provider<AppDatabase> databaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.findWayServiceProvider = findWayServiceProvider;
    this.audioServiceProvider = audioServiceProvider;
    this.databaseProvider = databaseProvider;
    this.scopeProvider = scopeProvider;
  }

  public static AudioRepo_Factory create(Provider<FindWayService> findWayServiceProvider,
      Provider<AudioService> audioServiceProvider, Provider<AppDatabase> databaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AudioRepo_Factory(findWayServiceProvider, audioServiceProvider, databaseProvider, scopeProvider);
  }

  @Override
  public AudioRepo get() {
    // Java evaluates the arguments left to right, so if one provider throws, the providers after
    // it are not called and no AudioRepo is built.
    return newInstance(findWayServiceProvider.get(), audioServiceProvider.get(), databaseProvider.get(), scopeProvider.get());
  }

  /**
   * Static path for callers that already have the four values; it passes them through unchanged
   * and in the same order as the constructor.
   */
  public static AudioRepo newInstance(FindWayService findWayService, AudioService audioService,
      AppDatabase database, CoroutineScope scope) {
    return new AudioRepo(findWayService, audioService, database, scope);
  }
}
