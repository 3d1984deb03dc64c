/*
 * Supplies a DownloadNotificationHelper by passing a Context from its provider to
 * AudioDownloadModule.provideDownloadNotificationHelper and rejecting a null result. It takes no
 * other type from this package, so it can be resolved apart from the download manager chain.
 */
package com.calveto.android.di;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioDownloadModule_ProvideDownloadNotificationHelperFactory implements Factory<DownloadNotificationHelper> {
  private AudioDownloadModule module;

  private Provider<Context> contextProvider;

  public AudioDownloadModule_ProvideDownloadNotificationHelperFactory(AudioDownloadModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AudioDownloadModule_ProvideDownloadNotificationHelperFactory create(AudioDownloadModule module, Provider<Context> contextProvider) {
    return new AudioDownloadModule_ProvideDownloadNotificationHelperFactory(module, contextProvider);
  }

  @Override
  public DownloadNotificationHelper get() {
    // The Context is read on each call, not held from construction.
    return provideDownloadNotificationHelper(module, contextProvider.get());
  }

  /**
   * Gives the same null check to outside callers that already have a Context; a null from the
   * module throws NullPointerException.
   */
  public static DownloadNotificationHelper provideDownloadNotificationHelper(
      AudioDownloadModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadNotificationHelper(context));
  }
}
