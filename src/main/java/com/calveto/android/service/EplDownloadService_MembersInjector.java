/*
 * Fills three fields of an EplDownloadService from Dagger providers: a media3 DownloadManager, a
 * DownloadNotificationHelper and an AudiobookDownloadManager. injectMembers resolves each provider
 * once and passes the result to a static inject method. That method writes the field directly, so
 * those fields need package or wider visibility.
 */
package com.calveto.android.service;

import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.calveto.android.model.audiodownload.AudiobookDownloadManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class EplDownloadService_MembersInjector implements MembersInjector<EplDownloadService> {
  /**
   * The stored providers are resolved only inside injectMembers, not when this injector is
   * constructed.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DownloadNotificationHelper> downloadNotificationHelperProvider;

  private final Provider<AudiobookDownloadManager> audiobookDownloadManagerProvider;

  public EplDownloadService_MembersInjector(Provider<DownloadManager> downloadManagerProvider,
      Provider<DownloadNotificationHelper> downloadNotificationHelperProvider,
      Provider<AudiobookDownloadManager> audiobookDownloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.downloadNotificationHelperProvider = downloadNotificationHelperProvider;
    this.audiobookDownloadManagerProvider = audiobookDownloadManagerProvider;
  }

  @Override
  public void injectMembers(EplDownloadService instance) {
    // Fields are set in this fixed order, with the notification helper first. Each provider is
    // queried exactly once per injectMembers call.
    injectDownloadNotificationHelper(instance, downloadNotificationHelperProvider.get());
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectAudiobookDownloadManager(instance, audiobookDownloadManagerProvider.get());
  }

  public static void injectAudiobookDownloadManager(EplDownloadService instance,
      AudiobookDownloadManager audiobookDownloadManager) {
    instance.audiobookDownloadManager = audiobookDownloadManager;
  }

  public static void injectDownloadNotificationHelper(EplDownloadService instance,
      DownloadNotificationHelper downloadNotificationHelper) {
    instance.downloadNotificationHelper = downloadNotificationHelper;
  }

  public static void injectDownloadManager(EplDownloadService instance,
      DownloadManager downloadManager) {
    // The injected DownloadManager goes into the field named eplDownloadManager, not
    // downloadManager, so renaming that field means changing this line too.
    instance.eplDownloadManager = downloadManager;
  }
}
