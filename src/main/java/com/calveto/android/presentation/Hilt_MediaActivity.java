/*
 * Base activity that connects MediaActivity to Hilt. It follows the same sequence as the other
 * activity bases: a listener registered in the constructor injects members once when the context
 * becomes available, using a component from a lazily created ActivityComponentManager. onCreate
 * ties the component's SavedStateHandleHolder to the default creation extras, and onDestroy
 * releases it. View models come from a Hilt activity factory that wraps the superclass factory.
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

public abstract class Hilt_MediaActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Read outside the lock in componentManager(), so volatile is needed for other threads to see
   * the published manager safely.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Private to this class, so a subclass that overrides injectMembers keeps its own flag instead.
   */
  private boolean injected = false;

  Hilt_MediaActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
     addOnContextAvailableListener(
         new OnContextAvailableListener() {
           @Override
           public void onContextAvailable(Context context) {
              Hilt_MediaActivity.this.injectMembers();
           }
         });
  }

  private void initSavedStateHandle() {
     if (getApplication() instanceof GeneratedComponentManager) {
       savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

       // Extras are set only on an invalid holder, so a holder that is already valid keeps the
       // extras it has.
       if (savedStateHandleHolder.isInvalid()) {
         savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
       }
     }
  }
  
  public final ActivityComponentManager componentManager() {
     if (componentManager == null) {
      // The second null check under the lock makes sure that createComponentManager runs only once
      // when several threads race here.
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
      ((MediaActivity_GeneratedInjector) generatedComponent()).injectMediaActivity(UnsafeCasts.<MediaActivity>unsafeCast(this));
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
    // The holder is null if the application is not a component manager, so a null check comes
    // before clearing.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
