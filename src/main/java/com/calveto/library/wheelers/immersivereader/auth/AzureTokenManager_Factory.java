/*
 * Builds AzureTokenManager instances for dependency injection. The create method wraps a provider
 * of ImmersiveReaderService, and get resolves that provider and hands the service to newInstance,
 * which calls the constructor.
 */
package com.calveto.library.wheelers.immersivereader.auth;

import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AzureTokenManager_Factory implements Factory<AzureTokenManager> {
  private final Provider<ImmersiveReaderService> immersiveReaderServiceProvider;

  public AzureTokenManager_Factory(Provider<ImmersiveReaderService> immersiveReaderServiceProvider) {
    this.immersiveReaderServiceProvider = immersiveReaderServiceProvider;
  }

  @Override
  public AzureTokenManager get() {
    // The provider is asked on every call, not when the factory is made. Each get therefore builds
    // a new manager around whatever service the provider yields at that moment.
    return newInstance(immersiveReaderServiceProvider.get());
  }

  public static AzureTokenManager_Factory create(
      Provider<ImmersiveReaderService> immersiveReaderServiceProvider) {
    return new AzureTokenManager_Factory(immersiveReaderServiceProvider);
  }

  public static AzureTokenManager newInstance(ImmersiveReaderService immersiveReaderService) {
    return new AzureTokenManager(immersiveReaderService);
  }
}
