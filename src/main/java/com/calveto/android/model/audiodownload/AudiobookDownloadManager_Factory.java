/*
 * Builds AudiobookDownloadManager objects for Dagger from four providers that the constructor
 * stores. Each get() call pulls one value from every provider and passes them to newInstance,
 * which calls the manager's constructor with context, download manager, repo and scope in that
 * order. Whether callers share one manager or get a new one per call depends on how the providers
 * and the binding are scoped, not on this class.
 */
package com.calveto.android.model.audiodownload;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadManager;

import com.calveto.android.model.repository.AudioRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudiobookDownloadManager_Factory implements Factory<AudiobookDownloadManager> {
  /**
   * The providers are kept for the factory's lifetime and read only inside get(), so building the
   * factory resolves no dependency.
   */
  private Provider<Context> contextProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  private Provider<AudioRepo> repoProvider;

  private Provider<CoroutineScope> scopeProvider;

  public AudiobookDownloadManager_Factory(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider, Provider<AudioRepo> repoProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.repoProvider = repoProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Static entry point equal to the constructor, used when wiring the factory into a component.
   */
  public static AudiobookDownloadManager_Factory create(Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider, Provider<AudioRepo> repoProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AudiobookDownloadManager_Factory(contextProvider, downloadManagerProvider, repoProvider, scopeProvider);
  }

  @Override
  public AudiobookDownloadManager get() {
    // The arguments are evaluated left to right, so if one provider throws, the manager is never
    // constructed.
    return newInstance(contextProvider.get(), downloadManagerProvider.get(), repoProvider.get(), scopeProvider.get());
  }

  /**
   * Static so code that already holds the four values can build the manager without any providers.
   */
  public static AudiobookDownloadManager newInstance(Context context,
      DownloadManager downloadManager, AudioRepo repo, CoroutineScope scope) {
    return new AudiobookDownloadManager(context, downloadManager, repo, scope);
  }
}
