/*
 * Fills the four @Inject fields of DownloadEngine from Dagger providers. injectMembers rejects a
 * null instance, then calls get() on each provider once and assigns the result straight to the
 * package-visible field. The static inject methods set one field each, from a provider passed in
 * by the caller.
 */
package io.audioengine.mobile.persistence;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import io.audioengine.AudioEngineService;
import io.audioengine.mobile.persistence.util.StorageUtils;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadEngine_MembersInjector implements MembersInjector<DownloadEngine> {
  // Providers are kept, not values, so each injection takes whatever the provider returns at that
  // moment.
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<AudioEngineService> mAudioEngineServiceProvider;

  private final Provider<PersistenceEngine> mPersistenceEngineProvider;

  private final Provider<StorageUtils> mStorageUtilsProvider;

  public DownloadEngine_MembersInjector(
      Provider<SharedPreferences> prefsProvider,
      Provider<AudioEngineService> mAudioEngineServiceProvider,
      Provider<PersistenceEngine> mPersistenceEngineProvider,
      Provider<StorageUtils> mStorageUtilsProvider) {
    this.prefsProvider = prefsProvider;
    this.mAudioEngineServiceProvider = mAudioEngineServiceProvider;
    this.mPersistenceEngineProvider = mPersistenceEngineProvider;
    this.mStorageUtilsProvider = mStorageUtilsProvider;
  }

  // Static factory with the same effect as the constructor.
  public static MembersInjector<DownloadEngine> create(
      Provider<SharedPreferences> prefsProvider,
      Provider<AudioEngineService> mAudioEngineServiceProvider,
      Provider<PersistenceEngine> mPersistenceEngineProvider,
      Provider<StorageUtils> mStorageUtilsProvider) {
    return new DownloadEngine_MembersInjector(
        prefsProvider,
        mAudioEngineServiceProvider,
        mPersistenceEngineProvider,
        mStorageUtilsProvider);
  }

  @Override
  public void injectMembers(DownloadEngine instance) {
    // Fails with this message before any field is touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.prefs = prefsProvider.get();
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
    instance.mPersistenceEngine = mPersistenceEngineProvider.get();
    instance.mStorageUtils = mStorageUtilsProvider.get();
  }

  // Each single-field helper calls get() again on the provider it is given, apart from
  // injectMembers.
  public static void injectPrefs(
      DownloadEngine instance, Provider<SharedPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectMAudioEngineService(
      DownloadEngine instance, Provider<AudioEngineService> mAudioEngineServiceProvider) {
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
  }

  public static void injectMPersistenceEngine(
      DownloadEngine instance, Provider<PersistenceEngine> mPersistenceEngineProvider) {
    instance.mPersistenceEngine = mPersistenceEngineProvider.get();
  }

  public static void injectMStorageUtils(
      DownloadEngine instance, Provider<StorageUtils> mStorageUtilsProvider) {
    instance.mStorageUtils = mStorageUtilsProvider.get();
  }
}
