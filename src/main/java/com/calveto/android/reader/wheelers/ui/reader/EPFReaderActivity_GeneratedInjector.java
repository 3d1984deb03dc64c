/*
 * Declares the entry point through which the activity component fills in an EPFReaderActivity's
 * injected fields; Hilt_EPFReaderActivity casts its component to this interface and calls its
 * single method.
 */
package com.calveto.android.reader.wheelers.ui.reader;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/***
 * The generated injector interface for {@link EPFReaderActivity}
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = EPFReaderActivity.class)
@GeneratedEntryPoint
public interface EPFReaderActivity_GeneratedInjector {
  void injectEPFReaderActivity(EPFReaderActivity activity);
}
