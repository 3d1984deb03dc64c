/*
 * Base for EPFReaderActivity that asks for field injection as soon as the activity has a context,
 * by registering a listener from its constructor. The injected flag limits inject() to running the
 * component's injector at most once, even if the listener fires again or a subclass also calls
 * inject().
 */
package com.calveto.android.reader.wheelers.ui.reader;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.calveto.android.reader.wheelers.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EPFReaderActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_EPFReaderActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((EPFReaderActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectEPFReaderActivity(UnsafeCasts.<EPFReaderActivity>unsafeCast(this));
    }
  }
}
