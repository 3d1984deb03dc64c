/*
 * Dagger factory for LaunchAudioBookUseCase. It stores five providers: the audio, download and
 * offline repositories, the reader-info update use case and the media service handler. get draws
 * one instance from each provider and passes them to the static newInstance, which calls the use
 * case's constructor. Callers that already hold the dependencies can call newInstance directly.
 */
package com.calveto.android.presentation.audio.two;

import com.calveto.android.model.repository.AudioDownloadRepo;
import com.calveto.android.model.repository.AudioRepo;
import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase;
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
public final class LaunchAudioBookUseCase_Factory implements Factory<LaunchAudioBookUseCase> {
  // Providers are read lazily, on each get and never in the constructor.
  private final Provider<AudioRepo> audioRepoProvider;

  private final Provider<AudioDownloadRepo> audioDownloadRepoProvider;

  private final Provider<OfflineRepo> offlineRepoProvider;

  private final Provider<ReaderInfoUpdateUseCase> readerInfoUpdateUseCaseProvider;

  private final Provider<MediaServiceHandler> mediaServiceHandlerProvider;

  // Only stores the providers, so a dependency that cannot be built fails later, on get, not here.
  public LaunchAudioBookUseCase_Factory(Provider<AudioRepo> audioRepoProvider,
      Provider<AudioDownloadRepo> audioDownloadRepoProvider,
      Provider<OfflineRepo> offlineRepoProvider,
      Provider<ReaderInfoUpdateUseCase> readerInfoUpdateUseCaseProvider,
      Provider<MediaServiceHandler> mediaServiceHandlerProvider) {
    this.audioRepoProvider = audioRepoProvider;
    this.audioDownloadRepoProvider = audioDownloadRepoProvider;
    this.offlineRepoProvider = offlineRepoProvider;
    this.readerInfoUpdateUseCaseProvider = readerInfoUpdateUseCaseProvider;
    this.mediaServiceHandlerProvider = mediaServiceHandlerProvider;
  }

  @Override
  public LaunchAudioBookUseCase get() {
    // Every call yields a new use case. Whether its dependencies are shared depends on each
    // provider's scope.
    return newInstance(audioRepoProvider.get(), audioDownloadRepoProvider.get(), offlineRepoProvider.get(), readerInfoUpdateUseCaseProvider.get(), mediaServiceHandlerProvider.get());
  }

  // Parameter order follows LaunchAudioBookUseCase's constructor. All five types differ, so a
  // mismatch shows up at compile time.
  public static LaunchAudioBookUseCase newInstance(AudioRepo audioRepo,
      AudioDownloadRepo audioDownloadRepo, OfflineRepo offlineRepo,
      ReaderInfoUpdateUseCase readerInfoUpdateUseCase,
      MediaServiceHandler mediaServiceHandler) {
    return new LaunchAudioBookUseCase(audioRepo, audioDownloadRepo, offlineRepo, readerInfoUpdateUseCase, mediaServiceHandler);
  }
}
