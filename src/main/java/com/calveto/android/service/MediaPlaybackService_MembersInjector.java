/*
 * Fills the mediaSession, notificationManager and mediaServiceHandler fields of a
 * MediaPlaybackService from three providers. injectMembers resolves each provider once, in the
 * order session, notification manager, handler. It passes each value to a static method that
 * assigns the field directly.
 */
package com.calveto.android.service;

import androidx.media3.session.MediaSession;

import com.calveto.android.service.notification.MediaNotificationManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class MediaPlaybackService_MembersInjector implements MembersInjector<MediaPlaybackService> {
  /**
   * Resolved only when injectMembers runs. A scoped binding may return a shared session, while an
   * unscoped one builds a new one each time.
   */
  private final Provider<MediaSession> mediaSessionProvider;

  private final Provider<MediaNotificationManager> notificationManagerProvider;

  private final Provider<MediaServiceHandler> serviceHandlerProvider;

  public MediaPlaybackService_MembersInjector(Provider<MediaSession> mediaSessionProvider,
      Provider<MediaNotificationManager> notificationManagerProvider,
      Provider<MediaServiceHandler> serviceHandlerProvider) {
    this.mediaSessionProvider = mediaSessionProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.serviceHandlerProvider = serviceHandlerProvider;
  }

  @Override
  public void injectMembers(MediaPlaybackService instance) {
    injectMediaSession(instance, mediaSessionProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectServiceHandler(instance, serviceHandlerProvider.get());
  }

  public static void injectServiceHandler(MediaPlaybackService instance,
      MediaServiceHandler serviceHandler) {
    // Writes the field named mediaServiceHandler, even though the method and parameter are named
    // serviceHandler.
    instance.mediaServiceHandler = serviceHandler;
  }

  public static void injectMediaSession(MediaPlaybackService instance, MediaSession mediaSession) {
    instance.mediaSession = mediaSession;
  }

  public static void injectNotificationManager(MediaPlaybackService instance,
      MediaNotificationManager notificationManager) {
    // Direct assignment means each of these fields must be visible from this package.
    instance.notificationManager = notificationManager;
  }
}
