/*
 * Declares the Hilt entry point, installed in the service component, that injects a
 * MediaPlaybackService. Hilt_MediaPlaybackService.inject casts its component to this type.
 */
package com.calveto.android.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MediaPlaybackService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MediaPlaybackService_GeneratedInjector {
  void injectService(MediaPlaybackService mediaPlaybackService);
}
