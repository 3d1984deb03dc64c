/*
 * Declares the Singleton-scoped Dagger component over the listed modules. Its one method, inject,
 * fills the engine fields of an AudioEngine and is implemented by DaggerMobileEngineComponent.
 */
package io.audioengine.mobile;

import dagger.Component;

import io.audioengine.CoreEngineModule;
import io.audioengine.NetworkModule;
import io.audioengine.ParsingModule;
import io.audioengine.mobile.persistence.ApplicationModule;
import io.audioengine.mobile.persistence.PersistenceEngineModule;
import io.audioengine.mobile.persistence.db.DatabaseModule;
import io.audioengine.mobile.play.PlaybackModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, ParsingModule.class, CoreEngineModule.class, ApplicationModule.class, DatabaseModule.class, PersistenceEngineModule.class, PlaybackModule.class})
public interface MobileEngineComponent {

    void inject(AudioEngine audioEngine);
}
