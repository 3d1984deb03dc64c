/*
 * Builds SendIRSessionDetailsUseCase instances for Dagger from a provider of
 * ImmersiveReaderService and a provider of EPFApplicationModel. create() stores both providers,
 * get() pulls one value from each per call, and the static newInstance passes them to the
 * constructor in that order. The factory keeps no instance of its own, so each get() yields a new
 * use case.
 */
package com.calveto.android.reader.wheelers.immersivereader.tracking;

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
public final class SendIRSessionDetailsUseCase_Factory implements Factory<SendIRSessionDetailsUseCase> {
  private final Provider<ImmersiveReaderService> immersiveReaderServiceProvider;

  private final Provider<EPFApplicationModel> epfApplicationModelProvider;

  public SendIRSessionDetailsUseCase_Factory(
      Provider<ImmersiveReaderService> immersiveReaderServiceProvider,
      Provider<EPFApplicationModel> epfApplicationModelProvider) {
    this.immersiveReaderServiceProvider = immersiveReaderServiceProvider;
    this.epfApplicationModelProvider = epfApplicationModelProvider;
  }

  @Override
  public SendIRSessionDetailsUseCase get() {
    // The service is requested before the model, and both are requested on every call, so nothing
    // here holds a dependency between calls.
    return newInstance(immersiveReaderServiceProvider.get(), epfApplicationModelProvider.get());
  }

  public static SendIRSessionDetailsUseCase_Factory create(
      Provider<ImmersiveReaderService> immersiveReaderServiceProvider,
      Provider<EPFApplicationModel> epfApplicationModelProvider) {
    return new SendIRSessionDetailsUseCase_Factory(immersiveReaderServiceProvider, epfApplicationModelProvider);
  }

  // Usable without providers when the caller already has both dependencies in hand.
  public static SendIRSessionDetailsUseCase newInstance(
      ImmersiveReaderService immersiveReaderService, EPFApplicationModel epfApplicationModel) {
    return new SendIRSessionDetailsUseCase(immersiveReaderService, epfApplicationModel);
  }
}
