/*
 * Declares the Hilt entry point, installed in the service component, that injects an
 * EplDownloadService. Hilt_EplDownloadService.inject casts its component to this type.
 */
package com.calveto.android.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EplDownloadService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface EplDownloadService_GeneratedInjector {
  void injectService(EplDownloadService eplDownloadService);
}
