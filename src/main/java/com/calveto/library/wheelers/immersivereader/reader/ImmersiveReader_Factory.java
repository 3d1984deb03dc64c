/*
 * Supplies ImmersiveReader objects for dependency injection from three providers: a token manager,
 * an Android Context and a session-details use case. The create method and the constructor only
 * store the providers. The get method resolves all three and passes them to newInstance, which
 * calls the ImmersiveReader constructor with the same argument order.
 */
package com.calveto.library.wheelers.immersivereader.reader;

import android.content.Context;

import com.calveto.library.wheelers.immersivereader.auth.AzureTokenManager;
import com.calveto.library.wheelers.immersivereader.tracking.SendIRSessionDetailsUseCase;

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
public final class ImmersiveReader_Factory implements Factory<ImmersiveReader> {
  private final Provider<AzureTokenManager> azureTokenManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SendIRSessionDetailsUseCase> sendIRSessionDetailsUseCaseProvider;

  public ImmersiveReader_Factory(Provider<AzureTokenManager> azureTokenManagerProvider,
      Provider<Context> contextProvider,
      Provider<SendIRSessionDetailsUseCase> sendIRSessionDetailsUseCaseProvider) {
    this.azureTokenManagerProvider = azureTokenManagerProvider;
    this.contextProvider = contextProvider;
    this.sendIRSessionDetailsUseCaseProvider = sendIRSessionDetailsUseCaseProvider;
  }

  @Override
  public ImmersiveReader get() {
    // Nothing is requested from the providers until this call runs. They are then read left to
    // right, and each call constructs a new ImmersiveReader from whatever they return.
    return newInstance(azureTokenManagerProvider.get(), contextProvider.get(), sendIRSessionDetailsUseCaseProvider.get());
  }

  public static ImmersiveReader_Factory create(Provider<AzureTokenManager> azureTokenManagerProvider,
      Provider<Context> contextProvider,
      Provider<SendIRSessionDetailsUseCase> sendIRSessionDetailsUseCaseProvider) {
    return new ImmersiveReader_Factory(azureTokenManagerProvider, contextProvider, sendIRSessionDetailsUseCaseProvider);
  }

  // Lets callers that already hold the three objects build a reader directly, without providers;
  // the parameter order must match the constructor's.
  public static ImmersiveReader newInstance(AzureTokenManager azureTokenManager, Context context,
      SendIRSessionDetailsUseCase sendIRSessionDetailsUseCase) {
    return new ImmersiveReader(azureTokenManager, context, sendIRSessionDetailsUseCase);
  }
}
