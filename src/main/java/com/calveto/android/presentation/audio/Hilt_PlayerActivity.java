/*
 * Connects PlayerActivity to Hilt on top of MediaActivity. Its constructor registers another
 * context-available listener that calls injectMembers. The override casts the activity to
 * GeneratedComponentManagerHolder, takes its component as PlayerActivity_GeneratedInjector and
 * injects the activity, guarded by its own private injected flag so that this happens once.
 */
package com.calveto.android.presentation.audio;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.calveto.android.presentation.MediaActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerActivity extends MediaActivity {
  private boolean injected = false;

  Hilt_PlayerActivity() {
    super();
    _initHiltInternal();
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((PlayerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPlayerActivity(UnsafeCasts.<PlayerActivity>unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
     addOnContextAvailableListener(
         new OnContextAvailableListener() {
           @Override
           public void onContextAvailable(Context context) {
              Hilt_PlayerActivity.this.injectMembers();
           }
         });
  }
}
