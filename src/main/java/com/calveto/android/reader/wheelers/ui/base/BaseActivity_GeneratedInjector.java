/*
 * Entry point on the activity component that fills BaseActivity's injected fields;
 * Hilt_BaseActivity.inject() casts its component to this type to call it.
 */
package com.calveto.android.reader.wheelers.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BaseActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
