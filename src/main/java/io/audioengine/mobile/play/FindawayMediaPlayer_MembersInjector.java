/*
 * Sets the two injected fields of a FindawayMediaPlayer, a SharedPreferences and an AudioManager,
 * from the providers it holds. injectMembers fills both fields in one call. The static helpers
 * each set one field from a provider passed in by the caller.
 */
package io.audioengine.mobile.play;

import android.content.SharedPreferences;
import android.media.AudioManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field and hands out a value from each whenever an instance is
 * filled.
 */
public final class FindawayMediaPlayer_MembersInjector implements MembersInjector<FindawayMediaPlayer> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<AudioManager> mAudioManagerProvider;
  
  public FindawayMediaPlayer_MembersInjector(Provider<SharedPreferences> mSharedPreferencesProvider, Provider<AudioManager> mAudioManagerProvider) {  
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mAudioManagerProvider = mAudioManagerProvider;
  }

  public static MembersInjector<FindawayMediaPlayer> create(Provider<SharedPreferences> mSharedPreferencesProvider, Provider<AudioManager> mAudioManagerProvider) {  
      return new FindawayMediaPlayer_MembersInjector(mSharedPreferencesProvider, mAudioManagerProvider);
  }

  @Override
  public void injectMembers(FindawayMediaPlayer instance) {  
    // A null instance fails at once with a clear message, so neither field is left half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether two players share an object depends on
    // how the provider is bound.
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mAudioManager = mAudioManagerProvider.get();
  }

  /**
   * The null check is skipped here, so a null instance fails only when its field is assigned.
   */
  public static void injectMSharedPreferences(FindawayMediaPlayer instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMAudioManager(FindawayMediaPlayer instance, Provider<AudioManager> mAudioManagerProvider) {
    instance.mAudioManager = mAudioManagerProvider.get();
  }
}
