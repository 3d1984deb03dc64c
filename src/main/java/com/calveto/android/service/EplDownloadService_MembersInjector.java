package com.calveto.android.service;

import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.calveto.android.model.audiodownload.AudiobookDownloadManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class EplDownloadService_MembersInjector implements MembersInjector<EplDownloadService> {
  public static void injectAudiobookDownloadManager(EplDownloadService instance,
      AudiobookDownloadManager audiobookDownloadManager) {
    instance.audiobookDownloadManager = audiobookDownloadManager;
  }

  public static void injectDownloadNotificationHelper(EplDownloadService instance,
      DownloadNotificationHelper downloadNotificationHelper) {
    instance.downloadNotificationHelper = downloadNotificationHelper;
  }

  /**
   * The injected DownloadManager is stored in the field named eplDownloadManager, not
   * downloadManager.
   */
  public static void injectDownloadManager(EplDownloadService instance,
      DownloadManager downloadManager) {
    instance.eplDownloadManager = downloadManager;
  }
}
