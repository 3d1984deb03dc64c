/*
 * Builds ImmersiveReader instances for Dagger from three providers: the AzureTokenManager, the
 * Android Context and the SendIRSessionDetailsUseCase. create() only stores the providers, and
 * get() asks each provider once per call before passing the three values, in constructor order, to
 * newInstance. No result is cached here, so each get() returns a fresh reader that may share its
 * dependencies with earlier readers, depending on what the providers return.
 */
package com.calveto.android.reader.wheelers.immersivereader.reader;

import android.content.Context;

import com.calveto.android.reader.wheelers.immersivereader.auth.AzureTokenManager;
import com.calveto.android.reader.wheelers.immersivereader.tracking.SendIRSessionDetailsUseCase;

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
    // The three providers are queried left to right, so a failure in the token manager provider
    // stops the call before the context is fetched.
    return newInstance(azureTokenManagerProvider.get(), contextProvider.get(), sendIRSessionDetailsUseCaseProvider.get());
  }

  public static ImmersiveReader_Factory create(
      Provider<AzureTokenManager> azureTokenManagerProvider, Provider<Context> contextProvider,
      Provider<SendIRSessionDetailsUseCase> sendIRSessionDetailsUseCaseProvider) {
    return new ImmersiveReader_Factory(azureTokenManagerProvider, contextProvider, sendIRSessionDetailsUseCaseProvider);
  }

  // Argument order matches the ImmersiveReader constructor: token manager, context, then use case.
  public static ImmersiveReader newInstance(AzureTokenManager azureTokenManager, Context context,
      SendIRSessionDetailsUseCase sendIRSessionDetailsUseCase) {
    return new ImmersiveReader(azureTokenManager, context, sendIRSessionDetailsUseCase);
  }
}
