/*
 * Wraps the module's no-argument media player method as a Factory. This class keeps no instance,
 * so each get() builds a new player through the module and throws if the module returns null.
 */
package io.audioengine.mobile.play;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaybackModule_ProvideFindawayMediaPlayerFactory implements Factory<FindawayMediaPlayer> {
  private final PlaybackModule module;

  public PlaybackModule_ProvideFindawayMediaPlayerFactory(PlaybackModule module) {  
    this.module = module;
  }

  @Override
  public FindawayMediaPlayer get() {  
    return Preconditions.checkNotNull(
        module.provideFindawayMediaPlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FindawayMediaPlayer> create(PlaybackModule module) {  
    return new PlaybackModule_ProvideFindawayMediaPlayerFactory(module);
  }
}
