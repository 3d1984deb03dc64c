/*
 * Entry point installed in the activity component. Hilt_ColdSplashActivity's inject() casts its
 * component to this interface to fill ColdSplashActivity's fields.
 */
package com.calveto.android.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ColdSplashActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ColdSplashActivity_GeneratedInjector {
  void inject(ColdSplashActivity coldSplashActivity);
}
