/*
 * On each get() call this returns a new AudioEngineTypeAdapterFactory from the ParsingModule. The
 * component wraps it in DoubleCheck, so only one is made per component. A null from the module
 * throws with the shown message.
 */
package io.audioengine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.model.util.AudioEngineTypeAdapterFactory;

public final class ParsingModule_ProvideAudioEngineTypeAdapterFactoryFactory
    implements Factory<AudioEngineTypeAdapterFactory> {
  private final ParsingModule module;

  public ParsingModule_ProvideAudioEngineTypeAdapterFactoryFactory(ParsingModule module) {
    this.module = module;
  }

  @Override
  public AudioEngineTypeAdapterFactory get() {
    return Preconditions.checkNotNull(module.provideAudioEngineTypeAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioEngineTypeAdapterFactory> create(ParsingModule module) {
    return new ParsingModule_ProvideAudioEngineTypeAdapterFactoryFactory(module);
  }
}
