/*
 * Builds MediaViewModel objects for Dagger from five providers: the media service handler, the
 * DatastoreSettings, the audiobook download manager, the audio download repo and a
 * SavedStateHandle. create wraps them in a factory. Each get resolves every provider in
 * constructor order and passes the values to newInstance, which calls the MediaViewModel
 * constructor. The factory holds no other state.
 */
package com.calveto.android.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.calveto.android.data.datastore.DatastoreSettings;
import com.calveto.android.model.audiodownload.AudiobookDownloadManager;
import com.calveto.android.model.repository.AudioDownloadRepo;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaViewModel_Factory implements Factory<MediaViewModel> {
  private Provider<MediaServiceHandler> handlerProvider;

  private Provider<DatastoreSettings> settingsProvider;

  private Provider<AudiobookDownloadManager> downloadManagerProvider;

  private Provider<AudioDownloadRepo> audioRepoProvider;

  // Supplies the SavedStateHandle, which is the last constructor argument; inside the view model
  // component, Hilt binds a separate handle for each view model.
  private Provider<SavedStateHandle> savedStateHandleProvider;

  public MediaViewModel_Factory(Provider<MediaServiceHandler> handlerProvider,
      Provider<DatastoreSettings> settingsProvider,
      Provider<AudiobookDownloadManager> downloadManagerProvider,
      Provider<AudioDownloadRepo> audioRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.handlerProvider = handlerProvider;
    this.settingsProvider = settingsProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.audioRepoProvider = audioRepoProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  public static MediaViewModel_Factory create(Provider<MediaServiceHandler> handlerProvider,
      Provider<DatastoreSettings> settingsProvider,
      Provider<AudiobookDownloadManager> downloadManagerProvider,
      Provider<AudioDownloadRepo> audioRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MediaViewModel_Factory(handlerProvider, settingsProvider, downloadManagerProvider, audioRepoProvider, savedStateHandleProvider);
  }

  @Override
  public MediaViewModel get() {
    // All five providers are resolved on every call, in the order handler, settings, download
    // manager, audio repo, saved state, matching newInstance's parameters.
    return newInstance(handlerProvider.get(), settingsProvider.get(), downloadManagerProvider.get(), audioRepoProvider.get(), savedStateHandleProvider.get());
  }

  public static MediaViewModel newInstance(MediaServiceHandler handler, DatastoreSettings settings,
      AudiobookDownloadManager downloadManager, AudioDownloadRepo audioRepo,
      SavedStateHandle savedStateHandle) {
    // Can also be called directly with dependencies already in hand, without going through the
    // providers.
    return new MediaViewModel(handler, settings, downloadManager, audioRepo, savedStateHandle);
  }
}
