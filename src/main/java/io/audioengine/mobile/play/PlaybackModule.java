/*
 * Declares how the playback engine, the media player and the system AudioManager are built for
 * injection. Each one is marked singleton, so a component reuses one instance of each.
 */
package io.audioengine.mobile.play;

import android.content.Context;
import android.media.AudioManager;

import dagger.Provides;

import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;

import javax.inject.Singleton;

@dagger.Module
@Singleton
public class PlaybackModule {

  @Provides @Singleton
  PlaybackEngine providePlaybackEngine(Context context, SessionProvider sessionProvider, LogLevel logLevel) {
    return new PlaybackEngine(context, sessionProvider, logLevel);
  }

  @Provides @Singleton
  FindawayMediaPlayer provideFindawayMediaPlayer() {
    return new FindawayMediaPlayer();
  }

  @Provides @Singleton
  AudioManager provideAudioManager(Context context) {
    // The cast depends on AUDIO_SERVICE returning an AudioManager. A null result is rejected by
    // the factory's null check.
    return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }
}
