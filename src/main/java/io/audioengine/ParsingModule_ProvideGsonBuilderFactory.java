/*
 * On each get() call this fetches the type adapter factory from its provider and has the
 * ParsingModule return a GsonBuilder with that factory registered. A null result throws. In the
 * component, both this factory and its input are DoubleCheck-wrapped, so one builder and one
 * adapter factory are shared.
 */
package io.audioengine;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.model.util.AudioEngineTypeAdapterFactory;

import javax.inject.Provider;

public final class ParsingModule_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
  private final ParsingModule module;
  private final Provider<AudioEngineTypeAdapterFactory> audioEngineTypeAdapterFactoryProvider;

  public ParsingModule_ProvideGsonBuilderFactory(
      ParsingModule module,
      Provider<AudioEngineTypeAdapterFactory> audioEngineTypeAdapterFactoryProvider) {
    this.module = module;
    this.audioEngineTypeAdapterFactoryProvider = audioEngineTypeAdapterFactoryProvider;
  }

  @Override
  public GsonBuilder get() {
    // The provider is called inside this method, so the adapter factory is created only when a
    // builder is first requested.
    return Preconditions.checkNotNull(
        module.provideGsonBuilder(audioEngineTypeAdapterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonBuilder> create(
      ParsingModule module,
      Provider<AudioEngineTypeAdapterFactory> audioEngineTypeAdapterFactoryProvider) {
    return new ParsingModule_ProvideGsonBuilderFactory(
        module, audioEngineTypeAdapterFactoryProvider);
  }
}
