/*
 * Connects Hilt to a FirebaseMessagingService subclass. onCreate calls inject, which gets the
 * service component from a lazily created ServiceComponentManager and passes this object to
 * EPLFirebaseMessagingService_GeneratedInjector. The injected flag limits injection to one run per
 * instance.
 */
package com.calveto.android.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EPLFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked null check in componentManager sees a fully published manager.
   */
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

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second null check, made under componentLock, stops two threads that both saw null
          // from each creating a manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the subclass fields are already set when the base
    // onCreate executes.
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((EPLFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectService(
          UnsafeCasts.<EPLFirebaseMessagingService>unsafeCast(this));
    }
  }
}
