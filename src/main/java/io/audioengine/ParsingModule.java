/*
 * Supplies the parsing chain: a type adapter factory, a GsonBuilder with that factory registered,
 * and a Gson created from that builder.
 */
package io.audioengine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import io.audioengine.model.util.AudioEngineTypeAdapterFactory;

import javax.inject.Singleton;

@Module
@Singleton
public class ParsingModule {

  @Provides
  @Singleton
  AudioEngineTypeAdapterFactory provideAudioEngineTypeAdapterFactory() {
    return new AudioEngineTypeAdapterFactory();
  }

  @Provides
  @Singleton
  GsonBuilder provideGsonBuilder(AudioEngineTypeAdapterFactory audioEngineTypeAdapterFactory) {
    GsonBuilder builder = new GsonBuilder();
    // Registration has to happen before create(); a Gson already created does not pick up later
    // builder changes.
    builder.registerTypeAdapterFactory(audioEngineTypeAdapterFactory);
    return builder;
  }

  @Provides
  @Singleton
  Gson provideGson(GsonBuilder builder) {
    return builder.create();
  }

}
