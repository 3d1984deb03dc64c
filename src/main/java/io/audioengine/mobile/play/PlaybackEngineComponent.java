/*
 * Declares the dependency graph that the PlaybackEngine constructor builds from its network, core,
 * application, database, persistence and playback modules; the inject methods fill @Inject fields,
 * and audioManager exposes one binding directly.
 */
package io.audioengine.mobile.play;

import android.media.AudioManager;

import dagger.Component;

import io.audioengine.CoreEngineModule;
import io.audioengine.NetworkModule;
import io.audioengine.ParsingModule;
import io.audioengine.mobile.persistence.ApplicationModule;
import io.audioengine.mobile.persistence.PersistenceEngineModule;
import io.audioengine.mobile.persistence.db.DatabaseModule;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings are shared only within one built component, and each PlaybackEngine
 * construction builds a new one.
 */
@Singleton
@Component(modules = {NetworkModule.class, ParsingModule.class, CoreEngineModule.class, ApplicationModule.class, DatabaseModule.class, PersistenceEngineModule.class, PlaybackModule.class})
public interface PlaybackEngineComponent {

    void inject(FindawayMediaPlayer findawayMediaPlayer);


    void inject(PlaybackEngine playbackEngine);



    AudioManager audioManager();
}
