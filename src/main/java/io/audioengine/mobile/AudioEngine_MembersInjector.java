/*
 * Fills the five engine fields of an AudioEngine from Providers. injectMembers sets all of them in
 * one pass and is what DaggerMobileEngineComponent.inject calls, while the static inject methods
 * set one field each from a given Provider. The component hands in DoubleCheck-wrapped providers,
 * so separate AudioEngine objects injected by one component receive the same engine instances.
 */
package io.audioengine.mobile;

import dagger.MembersInjector;

import io.audioengine.AccountEngine;
import io.audioengine.ContentEngine;
import io.audioengine.mobile.persistence.DownloadEngine;
import io.audioengine.mobile.persistence.PersistenceEngine;
import io.audioengine.mobile.play.PlaybackEngine;

import java.util.Objects;

import javax.inject.Provider;

public final class AudioEngine_MembersInjector implements MembersInjector<AudioEngine> {
  private final Provider<ContentEngine> mContentEngineProvider;
  private final Provider<DownloadEngine> mDownloadEngineProvider;
  private final Provider<PlaybackEngine> mPlaybackEngineProvider;
  private final Provider<PersistenceEngine> mPersistenceEngineProvider;
  private final Provider<AccountEngine> mAccountEngineProvider;

  /**
   * Providers are only stored here; no engine is created until injectMembers runs.
   */
  public AudioEngine_MembersInjector(Provider<ContentEngine> mContentEngineProvider,
      Provider<DownloadEngine> mDownloadEngineProvider,
      Provider<PlaybackEngine> mPlaybackEngineProvider,
      Provider<PersistenceEngine> mPersistenceEngineProvider,
      Provider<AccountEngine> mAccountEngineProvider) {  
    this.mContentEngineProvider = mContentEngineProvider;
    this.mDownloadEngineProvider = mDownloadEngineProvider;
    this.mPlaybackEngineProvider = mPlaybackEngineProvider;
    this.mPersistenceEngineProvider = mPersistenceEngineProvider;
    this.mAccountEngineProvider = mAccountEngineProvider;
  }

  public static MembersInjector<AudioEngine> create(Provider<ContentEngine> mContentEngineProvider,
      Provider<DownloadEngine> mDownloadEngineProvider,
      Provider<PlaybackEngine> mPlaybackEngineProvider,
      Provider<PersistenceEngine> mPersistenceEngineProvider,
      Provider<AccountEngine> mAccountEngineProvider) {  
    return new AudioEngine_MembersInjector(mContentEngineProvider, mDownloadEngineProvider, mPlaybackEngineProvider, mPersistenceEngineProvider, mAccountEngineProvider);
  }

  @Override
  public void injectMembers(AudioEngine instance) {  
    // A null target fails with NullPointerException before any provider is called.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Fields are set in this order. If a provider throws, the fields already assigned keep their
    // new values and the rest stay as they were.
    instance.mContentEngine = mContentEngineProvider.get();
    instance.mDownloadEngine = mDownloadEngineProvider.get();
    instance.mPlaybackEngine = mPlaybackEngineProvider.get();
    instance.mPersistenceEngine = mPersistenceEngineProvider.get();
    instance.mAccountEngine = mAccountEngineProvider.get();
  }

  /**
   * These static setters have no explicit null check on instance, so a null target fails with a
   * plain NullPointerException at the assignment.
   */
  public static void injectMContentEngine(AudioEngine instance,
      Provider<ContentEngine> mContentEngineProvider) {  
    instance.mContentEngine = mContentEngineProvider.get();
  }

  public static void injectMDownloadEngine(AudioEngine instance,
      Provider<DownloadEngine> mDownloadEngineProvider) {  
    instance.mDownloadEngine = mDownloadEngineProvider.get();
  }

  public static void injectMPlaybackEngine(AudioEngine instance,
      Provider<PlaybackEngine> mPlaybackEngineProvider) {  
    instance.mPlaybackEngine = mPlaybackEngineProvider.get();
  }

  public static void injectMPersistenceEngine(AudioEngine instance,
      Provider<PersistenceEngine> mPersistenceEngineProvider) {  
    instance.mPersistenceEngine = mPersistenceEngineProvider.get();
  }

  public static void injectMAccountEngine(AudioEngine instance,
      Provider<AccountEngine> mAccountEngineProvider) {  
    instance.mAccountEngine = mAccountEngineProvider.get();
  }
}
