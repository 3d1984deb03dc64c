/*
 * Declares the Hilt entry point, installed in the service component, whose injectService fills the
 * injected fields of an EPLFirebaseMessagingService. Hilt_EPLFirebaseMessagingService casts its
 * component to this type to call it.
 */
package com.calveto.android.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EPLFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface EPLFirebaseMessagingService_GeneratedInjector {
  void injectService(EPLFirebaseMessagingService eplFirebaseMessagingService);
}
