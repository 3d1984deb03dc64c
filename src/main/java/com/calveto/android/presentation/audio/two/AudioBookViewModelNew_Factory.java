/*
 * Dagger factory that builds AudioBookViewModelNew from seven dependency providers. The
 * constructor stores the providers. Each get call asks every provider for an instance and passes
 * the seven instances to newInstance, which calls the view model's constructor. The static
 * newInstance can also be called directly with ready-made dependencies, without any providers.
 */
package com.calveto.android.presentation.audio.two;

import com.calveto.android.data.datastore.DatastoreSettings;
import com.calveto.android.model.audiodownload.AudiobookDownloadManager;
import com.calveto.android.model.repository.AudioDownloadRepo;
import com.calveto.android.model.repository.AudioRepo;
import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.service.MediaServiceHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioBookViewModelNew_Factory implements Factory<AudioBookViewModelNew> {
  // Each provider field is read on every get call, so whether the view model receives a shared or
  // a fresh dependency depends on how that provider is scoped, not on this factory.
  private final Provider<AudioRepo> audioRepoProvider;

  private final Provider<AudioDownloadRepo> audioDownloadRepoProvider;

  private final Provider<LaunchAudioBookUseCase> launchAudioBookUseCaseProvider;

  private final Provider<DatastoreSettings> datastoreSettingsProvider;

  private final Provider<MediaServiceHandler> mediaServiceHandlerProvider;

  private final Provider<AudiobookDownloadManager> audiobookDownloadManagerProvider;

  private final Provider<OfflineRepo> offlineRepoProvider;

  // Stores the providers only and calls none of them, so building the factory creates no
  // dependencies.
  public AudioBookViewModelNew_Factory(Provider<AudioRepo> audioRepoProvider,
      Provider<AudioDownloadRepo> audioDownloadRepoProvider,
      Provider<LaunchAudioBookUseCase> launchAudioBookUseCaseProvider,
      Provider<DatastoreSettings> datastoreSettingsProvider,
      Provider<MediaServiceHandler> mediaServiceHandlerProvider,
      Provider<AudiobookDownloadManager> audiobookDownloadManagerProvider,
      Provider<OfflineRepo> offlineRepoProvider) {
    this.audioRepoProvider = audioRepoProvider;
    this.audioDownloadRepoProvider = audioDownloadRepoProvider;
    this.launchAudioBookUseCaseProvider = launchAudioBookUseCaseProvider;
    this.datastoreSettingsProvider = datastoreSettingsProvider;
    this.mediaServiceHandlerProvider = mediaServiceHandlerProvider;
    this.audiobookDownloadManagerProvider = audiobookDownloadManagerProvider;
    this.offlineRepoProvider = offlineRepoProvider;
  }

  @Override
  public AudioBookViewModelNew get() {
    // Providers are called in the order of the constructor's parameters. A dependency that fails
    // to build throws here, and no view model is created.
    return newInstance(audioRepoProvider.get(), audioDownloadRepoProvider.get(), launchAudioBookUseCaseProvider.get(), datastoreSettingsProvider.get(), mediaServiceHandlerProvider.get(), audiobookDownloadManagerProvider.get(), offlineRepoProvider.get());
  }

  // Argument order must match AudioBookViewModelNew's constructor. Five of the seven parameters
  // have distinct types, so a reordering among them would not compile. DatastoreSettings and
  // MediaServiceHandler are passed straight through.
  public static AudioBookViewModelNew newInstance(AudioRepo audioRepo,
      AudioDownloadRepo audioDownloadRepo, LaunchAudioBookUseCase launchAudioBookUseCase,
      DatastoreSettings datastoreSettings, MediaServiceHandler mediaServiceHandler,
      AudiobookDownloadManager audiobookDownloadManager, OfflineRepo offlineRepo) {
    return new AudioBookViewModelNew(audioRepo, audioDownloadRepo, launchAudioBookUseCase, datastoreSettings, mediaServiceHandler, audiobookDownloadManager, offlineRepo);
  }
}
