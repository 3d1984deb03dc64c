/*
 * Entry point installed in the activity component. Hilt_QrScanActivity's inject() casts its
 * component to this interface to fill QrScanActivity's fields.
 */
package com.calveto.android.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = QrScanActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface QrScanActivity_GeneratedInjector {
  void inject(QrScanActivity qrScanActivity);
}
