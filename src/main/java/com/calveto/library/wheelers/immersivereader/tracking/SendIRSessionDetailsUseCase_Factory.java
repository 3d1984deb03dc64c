/*
 * Builds SendIRSessionDetailsUseCase objects from an ImmersiveReaderService. create wraps a
 * provider of the service, and each get pulls one service from it and passes it to newInstance,
 * which calls the constructor. Nothing is cached, so every get returns a new use case.
 */
package com.calveto.library.wheelers.immersivereader.tracking;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SendIRSessionDetailsUseCase_Factory implements Factory<SendIRSessionDetailsUseCase> {
  // Queried once per get; whether it yields a shared or a fresh service depends on the provider
  // passed to create.
  private final Provider<ImmersiveReaderService> immersiveReaderServiceProvider;

  public SendIRSessionDetailsUseCase_Factory(
      Provider<ImmersiveReaderService> immersiveReaderServiceProvider) {
    this.immersiveReaderServiceProvider = immersiveReaderServiceProvider;
  }

  @Override
  public SendIRSessionDetailsUseCase get() {
    return newInstance(immersiveReaderServiceProvider.get());
  }

  public static SendIRSessionDetailsUseCase_Factory create(
      Provider<ImmersiveReaderService> immersiveReaderServiceProvider) {
    return new SendIRSessionDetailsUseCase_Factory(immersiveReaderServiceProvider);
  }

  public static SendIRSessionDetailsUseCase newInstance(
      ImmersiveReaderService immersiveReaderService) {
    return new SendIRSessionDetailsUseCase(immersiveReaderService);
  }
}
