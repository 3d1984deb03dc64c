/*
 * Adapts the module's AudioManager method to a Factory. Each get() takes a Context from its
 * provider, passes it to the module and rejects a null result.
 */
package io.audioengine.mobile.play;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaybackModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final PlaybackModule module;

  private final Provider<Context> contextProvider;

  public PlaybackModule_ProvideAudioManagerFactory(PlaybackModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {  
    // checkNotNull throws a NullPointerException with this message if getSystemService yields
    // null, rather than handing null to dependents.
    return Preconditions.checkNotNull(
        module.provideAudioManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioManager> create(PlaybackModule module, Provider<Context> contextProvider) {  
    return new PlaybackModule_ProvideAudioManagerFactory(module, contextProvider);
  }
}
