/*
 * Connects Hilt to a media3 DownloadService subclass. The constructor forwards notification
 * settings to DownloadService, and onCreate injects before the base onCreate runs. Injection goes
 * through a ServiceComponentManager built lazily with double-checked locking, whose component is
 * cast to EplDownloadService_GeneratedInjector.
 */
package com.calveto.android.service;

import androidx.media3.exoplayer.offline.DownloadService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EplDownloadService extends DownloadService implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the first, unlocked null check reads a fully constructed manager. The second
   * check under componentLock keeps creation to one manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it. All five arguments pass
   * unchanged to DownloadService.
   */
  Hilt_EplDownloadService(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
      String channelId, int channelNameResourceId, int channelDescriptionResourceId) {
    super(foregroundNotificationId, foregroundNotificationUpdateInterval, channelId, channelNameResourceId, channelDescriptionResourceId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeat call skips injection even if the first
      // injectService threw.
      injected = true;
      ((EplDownloadService_GeneratedInjector) generatedComponent()).injectService(UnsafeCasts.<EplDownloadService>unsafeCast(this));
    }
  }
}
