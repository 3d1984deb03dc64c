/*
 * Builds AzureTokenManager instances for Dagger. get() asks each stored provider for one
 * ImmersiveReaderService and one EPFApplicationModel and passes them, in that order, to the static
 * newInstance, which calls the constructor. The factory itself caches nothing, so every get() call
 * makes a new manager.
 */
package com.calveto.android.reader.wheelers.immersivereader.auth;

import com.calveto.android.reader.EPFApplicationModel;
import com.calveto.android.reader.wheelers.immersivereader.service.ImmersiveReaderService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AzureTokenManager_Factory implements Factory<AzureTokenManager> {
  private final Provider<ImmersiveReaderService> immersiveReaderServiceProvider;

  private final Provider<EPFApplicationModel> modelProvider;

  public AzureTokenManager_Factory(Provider<ImmersiveReaderService> immersiveReaderServiceProvider,
      Provider<EPFApplicationModel> modelProvider) {
    this.immersiveReaderServiceProvider = immersiveReaderServiceProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public AzureTokenManager get() {
    // Both providers are queried at call time rather than at construction, so any reuse of the
    // dependencies is decided by the providers.
    return newInstance(immersiveReaderServiceProvider.get(), modelProvider.get());
  }

  public static AzureTokenManager_Factory create(
      Provider<ImmersiveReaderService> immersiveReaderServiceProvider,
      Provider<EPFApplicationModel> modelProvider) {
    return new AzureTokenManager_Factory(immersiveReaderServiceProvider, modelProvider);
  }

  // Static so that code already holding both dependencies can build a manager without going
  // through providers.
  public static AzureTokenManager newInstance(ImmersiveReaderService immersiveReaderService,
      EPFApplicationModel model) {
    return new AzureTokenManager(immersiveReaderService, model);
  }
}
