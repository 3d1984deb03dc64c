/*
 * Supplies media3 AudioAttributes from MediaModule.provideAudioAttributes, which takes no inputs.
 * The result is the type MediaModule_ProvidePlayerFactory takes when building the player.
 */
package com.calveto.android.di;

import androidx.media3.common.AudioAttributes;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  private MediaModule module;

  public MediaModule_ProvideAudioAttributesFactory(MediaModule module) {
    this.module = module;
  }

  public static MediaModule_ProvideAudioAttributesFactory create(MediaModule module) {
    return new MediaModule_ProvideAudioAttributesFactory(module);
  }

  @Override
  public AudioAttributes get() {
    return provideAudioAttributes(module);
  }

  /**
   * Reachable without a factory; a null result throws NullPointerException.
   */
  public static AudioAttributes provideAudioAttributes(MediaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioAttributes());
  }
}
