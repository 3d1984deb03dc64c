/*
 * Entry point installed in the ActivityComponent. Hilt_MediaActivity casts the activity component
 * to this interface and calls it once to inject a MediaActivity.
 */
package com.calveto.android.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MediaActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MediaActivity_GeneratedInjector {
  void injectMediaActivity(MediaActivity mediaActivity);
}
