/*
 * Builds AudioDownloadRepo objects from a database provider and a media download-manager provider.
 * get() reads both providers at call time and passes their values to newInstance, which calls the
 * repository's constructor.
 */
package com.calveto.android.model.repository;

import androidx.media3.exoplayer.offline.DownloadManager;

import com.calveto.android.data.local.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadRepo_Factory implements Factory<AudioDownloadRepo> {
  /**
   * Not resolved until get() runs, so the database is opened only when a repository is actually
   * requested.
   */
  private Provider<AppDatabase> databaseProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  public AudioDownloadRepo_Factory(Provider<AppDatabase> databaseProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  public static AudioDownloadRepo_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new AudioDownloadRepo_Factory(databaseProvider, downloadManagerProvider);
  }

  @Override
  public AudioDownloadRepo get() {
    // Database first, then download manager, matching the constructor's parameter order.
    return newInstance(databaseProvider.get(), downloadManagerProvider.get());
  }

  /**
   * Static, so a repository can be built directly from ready values.
   */
  public static AudioDownloadRepo newInstance(AppDatabase database,
      DownloadManager downloadManager) {
    return new AudioDownloadRepo(database, downloadManager);
  }
}
