/*
 * Supplies a MediaServiceHandler from a Context, an ExoPlayer and a CoroutineScope through
 * MediaModule.provideMediaServiceHandler. Unlike the other factories in this package, its
 * constructor is private, so code outside the class must go through create. get() and the static
 * method share the same null check.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.calveto.android.service.MediaServiceHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaModule_ProvideServiceHandlerFactory implements Factory<MediaServiceHandler> {
  private MediaModule module;

  private Provider<Context> contextProvider;

  private Provider<ExoPlayer> playerProvider;

  private Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Being private, this constructor is reached from outside the class only through create; calling
   * new from another class will not compile.
   */
  private MediaModule_ProvideServiceHandlerFactory(MediaModule module,
      Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static MediaModule_ProvideServiceHandlerFactory create(MediaModule module,
      Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new MediaModule_ProvideServiceHandlerFactory(module, contextProvider, playerProvider, coroutineScopeProvider);
  }

  @Override
  public MediaServiceHandler get() {
    // Context, player and scope are fetched in that order. A provider that throws stops the ones
    // after it.
    return provideServiceHandler(module, contextProvider.get(), playerProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Callers holding all three values can build the handler without a factory. A null from the
   * module throws NullPointerException.
   */
  public static MediaServiceHandler provideServiceHandler(MediaModule instance,
      Context context, ExoPlayer player, CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaServiceHandler(context, player, coroutineScope));
  }
}
