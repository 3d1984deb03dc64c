/*
 * Builds AudioDownloadViewModel objects from an AudioDownloadRepo. get reads the raw repoProvider,
 * casts its value to AudioDownloadRepo and passes it to the constructor through newInstance.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.model.repository.AudioDownloadRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class AudioDownloadViewModel_Factory implements Factory<AudioDownloadViewModel> {
  private Provider repoProvider;

  public AudioDownloadViewModel_Factory(Provider repoProvider) {
    this.repoProvider = repoProvider;
  }

  public static AudioDownloadViewModel_Factory create(Provider repoProvider) {
    return new AudioDownloadViewModel_Factory(repoProvider);
  }

  public static AudioDownloadViewModel newInstance(AudioDownloadRepo repo) {
    return new AudioDownloadViewModel(repo);
  }

  @Override
  public AudioDownloadViewModel get() {
    // Each call returns a new view model. A provider that returns anything other than an
    // AudioDownloadRepo fails at this cast.
    AudioDownloadViewModel instance = newInstance((AudioDownloadRepo)repoProvider.get());
    return instance;
  }
}
