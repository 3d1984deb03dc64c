/*
 * Injects MainActivity's mediaServiceHandler field. injectMembers resolves the handler from its
 * provider and passes it to the static injectMediaServiceHandler, which writes the field directly.
 * The field must therefore be reachable from this package.
 */
package com.calveto.android.presentation;

import com.calveto.android.service.MediaServiceHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MediaServiceHandler> mediaServiceHandlerProvider;

  public MainActivity_MembersInjector(Provider<MediaServiceHandler> mediaServiceHandlerProvider) {
    this.mediaServiceHandlerProvider = mediaServiceHandlerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MediaServiceHandler> mediaServiceHandlerProvider) {
    return new MainActivity_MembersInjector(mediaServiceHandlerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMediaServiceHandler(instance, mediaServiceHandlerProvider.get());
  }

  public static void injectMediaServiceHandler(MainActivity instance,
      MediaServiceHandler mediaServiceHandler) {
    // The field is overwritten on each call, so injecting twice replaces the earlier handler.
    instance.mediaServiceHandler = mediaServiceHandler;
  }
}
