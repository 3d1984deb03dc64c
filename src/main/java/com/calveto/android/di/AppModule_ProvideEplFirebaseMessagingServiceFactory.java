/*
 * Supplies an EPLFirebaseMessagingService through AppModule.provideFirebaseMessagingService, which
 * takes no arguments, so get() needs only the stored module. Each get() calls the module method
 * again, and whether that yields a new service is up to the module.
 */
package com.calveto.android.di;

import com.calveto.android.service.EPLFirebaseMessagingService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideEplFirebaseMessagingServiceFactory implements Factory<EPLFirebaseMessagingService> {
  private AppModule module;

  public AppModule_ProvideEplFirebaseMessagingServiceFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideEplFirebaseMessagingServiceFactory create(AppModule module) {
    return new AppModule_ProvideEplFirebaseMessagingServiceFactory(module);
  }

  @Override
  public EPLFirebaseMessagingService get() {
    return proxyProvideEplFirebaseMessagingService(module);
  }

  /**
   * The name here differs from the module's provideFirebaseMessagingService, so renaming one does
   * not rename the other. A null result throws NullPointerException.
   */
  public static EPLFirebaseMessagingService proxyProvideEplFirebaseMessagingService(
      AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessagingService());
  }
}
