package com.calveto.android;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the singleton component. Hilt_App casts the generated component to
 * this type to inject App.
 */
@OriginatingElement(
    topLevelClass = App.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface App_GeneratedInjector {
  /**
   * Called at most once per App instance, from Hilt_App.hiltInternalInject behind its injected
   * flag.
   */
  void injectApp(App app);
}
