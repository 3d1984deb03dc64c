package com.calveto.android.service;

import androidx.media3.session.MediaSession;

import com.calveto.android.service.notification.MediaNotificationManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class MediaPlaybackService_MembersInjector implements MembersInjector<MediaPlaybackService> {
  public static void injectServiceHandler(MediaPlaybackService instance,
      MediaServiceHandler serviceHandler) {
    // The handler goes into mediaServiceHandler, a field name that differs from the parameter
    // name.
    instance.mediaServiceHandler = serviceHandler;
  }

  public static void injectMediaSession(MediaPlaybackService instance, MediaSession mediaSession) {
    instance.mediaSession = mediaSession;
  }

  public static void injectNotificationManager(MediaPlaybackService instance,
      MediaNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
