/*
 * Base activity that connects BookDetailsActivity to Hilt. The constructor registers a
 * context-available listener that calls injectMembers, which gets the activity component from a
 * lazily built ActivityComponentManager and injects the activity once. onCreate then takes the
 * component's SavedStateHandleHolder and fills in its creation extras if it is invalid, and
 * onDestroy clears that holder. View models come from a Hilt activity factory that wraps the
 * superclass factory.
 */
package com.calveto.android.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BookDetailsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the double-checked locking in componentManager() lets other threads see a
   * fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Lets injectMembers run its injection only once, even if it is called again from the listener
   * or from a subclass.
   */
  private boolean injected = false;

  Hilt_BookDetailsActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
     addOnContextAvailableListener(
         new OnContextAvailableListener() {
           @Override
           public void onContextAvailable(Context context) {
              Hilt_BookDetailsActivity.this.injectMembers();
           }
         });
  }

  private void initSavedStateHandle() {
     // The holder is read only when the application is itself a Hilt component manager; otherwise
     // it stays null, and onDestroy skips clearing it.
     if (getApplication() instanceof GeneratedComponentManager) {
       savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

       // An invalid holder has no extras yet, so the activity's current default view-model
       // creation extras are attached to it.
       if (savedStateHandleHolder.isInvalid()) {
         savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
       }
     }
  }
  
  public final ActivityComponentManager componentManager() {
     // The check outside the lock avoids locking once the manager exists. The second check inside
     // the lock stops two threads that both saw null from each creating a manager.
     if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
     }
     return componentManager;
  }

  /**
   * Creates a new component manager ({@link dagger.hilt.internal.GeneratedComponentManager}).
   *
   * <em>Note: This is only called once to create the component manager in {@link #componentManager()}.</em>
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the activity's dependencies once, when its context becomes available.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((BookDetailsActivity_GeneratedInjector) generatedComponent()).injectBookDetailsActivity(UnsafeCasts.<BookDetailsActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
