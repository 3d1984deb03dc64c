/*
 * Builds an AudiobookDownloadManager from four dependencies: a Context, an AudioRepo, a media3
 * DownloadManager and a CoroutineScope. Each is pulled from its provider when get() runs and
 * passed in that order to AudioDownloadModule.provideAudiobookDownloadManager. Construction only
 * stores the providers, so nothing behind them is touched until the first get(). The static method
 * is the shared end point and rejects a null result.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadManager;

import com.calveto.android.model.audiodownload.AudiobookDownloadManager;
import com.calveto.android.model.repository.AudioRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadModule_ProvideAudiobookDownloadManagerFactory implements Factory<AudiobookDownloadManager> {
  private AudioDownloadModule module;

  private Provider<Context> contextProvider;

  private Provider<AudioRepo> audioRepoProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  /**
   * Its value reaches the module as the applicationScope argument.
   */
  private Provider<CoroutineScope> coroutineScopeProvider;

  public AudioDownloadModule_ProvideAudiobookDownloadManagerFactory(AudioDownloadModule module, Provider<Context> contextProvider, Provider<AudioRepo> audioRepoProvider, Provider<DownloadManager> downloadManagerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.audioRepoProvider = audioRepoProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static AudioDownloadModule_ProvideAudiobookDownloadManagerFactory create(AudioDownloadModule module, Provider<Context> contextProvider, Provider<AudioRepo> audioRepoProvider, Provider<DownloadManager> downloadManagerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new AudioDownloadModule_ProvideAudiobookDownloadManagerFactory(module, contextProvider, audioRepoProvider, downloadManagerProvider, coroutineScopeProvider);
  }

  @Override
  public AudiobookDownloadManager get() {
    // Java evaluates arguments left to right, so the Context provider is asked first and the scope
    // provider last. If one provider throws, the ones after it are never called.
    return provideAudiobookDownloadManager(module, contextProvider.get(), audioRepoProvider.get(), downloadManagerProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Callers that already hold all four values can use this directly. A null from the module raises
   * NullPointerException instead of reaching the caller.
   */
  public static AudiobookDownloadManager provideAudiobookDownloadManager(AudioDownloadModule instance,
      Context context, AudioRepo audioRepo, DownloadManager downloadManager,
      CoroutineScope applicationScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookDownloadManager(context, audioRepo, downloadManager, applicationScope));
  }
}
