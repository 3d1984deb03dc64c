/*
 * Fills the five injected fields of an already built PlaybackEngine from Provider objects captured
 * at construction. create and the constructor only store the providers. injectMembers then calls
 * get() on each provider in a fixed order and assigns each result straight to the engine's fields,
 * so those fields must be reachable from this package. The static inject methods do the same for
 * one field at a time, so a caller can set a single dependency.
 */
package io.audioengine.mobile.play;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import io.audioengine.AudioEngineService;
import io.audioengine.RxBus;
import io.audioengine.mobile.persistence.PersistenceEngine;

import javax.inject.Provider;

public final class PlaybackEngine_MembersInjector implements MembersInjector<PlaybackEngine> {
  /**
   * Each provider is asked for a value on every injection. Whether two engines end up sharing an
   * instance depends on the provider's own scoping, not on this class.
   */
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<AudioEngineService> mAudioEngineServiceProvider;

  private final Provider<PersistenceEngine> mPersistenceEngineProvider;

  private final Provider<FindawayMediaPlayer> mFindawayMediaPlayerProvider;

  private final Provider<RxBus> playerBusProvider;

  public PlaybackEngine_MembersInjector(Provider<SharedPreferences> prefsProvider,
      Provider<AudioEngineService> mAudioEngineServiceProvider,
      Provider<PersistenceEngine> mPersistenceEngineProvider,
      Provider<FindawayMediaPlayer> mFindawayMediaPlayerProvider,
      Provider<RxBus> playerBusProvider) {  
    this.prefsProvider = prefsProvider;
    this.mAudioEngineServiceProvider = mAudioEngineServiceProvider;
    this.mPersistenceEngineProvider = mPersistenceEngineProvider;
    this.mFindawayMediaPlayerProvider = mFindawayMediaPlayerProvider;
    this.playerBusProvider = playerBusProvider;
  }

  public static MembersInjector<PlaybackEngine> create(Provider<SharedPreferences> prefsProvider,
      Provider<AudioEngineService> mAudioEngineServiceProvider,
      Provider<PersistenceEngine> mPersistenceEngineProvider,
      Provider<FindawayMediaPlayer> mFindawayMediaPlayerProvider,
      Provider<RxBus> playerBusProvider) {  
      return new PlaybackEngine_MembersInjector(prefsProvider, mAudioEngineServiceProvider, mPersistenceEngineProvider, mFindawayMediaPlayerProvider, playerBusProvider);
  }

  @Override
  public void injectMembers(PlaybackEngine instance) {
    // A null target fails here, before any provider is called, so no provider work happens for a
    // bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are resolved from prefs down to the bus. A provider that throws leaves the fields
    // assigned before it already set and the later ones untouched.
    instance.prefs = prefsProvider.get();
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
    instance.mPersistenceEngine = mPersistenceEngineProvider.get();
    instance.mFindawayMediaPlayer = mFindawayMediaPlayerProvider.get();
    instance.playerBus = playerBusProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check instance for null. Java evaluates the
   * provider call before the null check on the field write, so the provider still runs when
   * instance is null.
   */
  public static void injectPrefs(PlaybackEngine instance, Provider<SharedPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectMAudioEngineService(PlaybackEngine instance, Provider<AudioEngineService> mAudioEngineServiceProvider) {
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
  }

  public static void injectMPersistenceEngine(PlaybackEngine instance, Provider<PersistenceEngine> mPersistenceEngineProvider) {
    instance.mPersistenceEngine = mPersistenceEngineProvider.get();
  }

  public static void injectMFindawayMediaPlayer(PlaybackEngine instance, Provider<FindawayMediaPlayer> mFindawayMediaPlayerProvider) {
    instance.mFindawayMediaPlayer = mFindawayMediaPlayerProvider.get();
  }

  public static void injectPlayerBus(PlaybackEngine instance, Provider<RxBus> playerBusProvider) {
    instance.playerBus = playerBusProvider.get();
  }
}
