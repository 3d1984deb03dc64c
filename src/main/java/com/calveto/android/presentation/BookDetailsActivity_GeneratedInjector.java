/*
 * Entry point installed in the ActivityComponent. Hilt_BookDetailsActivity casts its component to
 * this interface and calls it once to fill a BookDetailsActivity's injected members.
 */
package com.calveto.android.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookDetailsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BookDetailsActivity_GeneratedInjector {
  void injectBookDetailsActivity(BookDetailsActivity bookDetailsActivity);
}
