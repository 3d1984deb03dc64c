/*
 * Connects Hilt to a media3 MediaSessionService subclass. onCreate first injects through a lazily
 * built ServiceComponentManager, whose component is cast to
 * MediaPlaybackService_GeneratedInjector, and then runs the base onCreate.
 */
package com.calveto.android.service;

import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MediaPlaybackService extends MediaSessionService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Double-checked locking: the outer check skips the lock once the manager exists. The inner
   * check stops two threads that both saw null from creating two managers.
   */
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
    // Guards against injecting twice if inject is called again on the same instance.
    if (!injected) {
      injected = true;
      ((MediaPlaybackService_GeneratedInjector) generatedComponent()).injectService(UnsafeCasts.<MediaPlaybackService>unsafeCast(this));
    }
  }
}
