/*
 * Creates a ReaderInfoUpdateUseCase from a Repository and an OfflineRepo by calling
 * provideReaderInfoUpdateUseCase on the UseCaseModule instance held since construction. The
 * factory stores only the module and two providers. It resolves both providers on every get(),
 * Repository before OfflineRepo.
 */
package com.calveto.android.di;

import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase;
import com.calveto.android.model.repository.Repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideReaderInfoUpdateUseCaseFactory implements Factory<ReaderInfoUpdateUseCase> {
  private final UseCaseModule useCaseModule;

  private final Provider<Repository> repositoryProvider;

  private final Provider<OfflineRepo> offlineRepoProvider;

  public UseCaseModule_ProvideReaderInfoUpdateUseCaseFactory(UseCaseModule useCaseModule,
      Provider<Repository> repositoryProvider, Provider<OfflineRepo> offlineRepoProvider) {
    this.useCaseModule = useCaseModule;
    this.repositoryProvider = repositoryProvider;
    this.offlineRepoProvider = offlineRepoProvider;
  }

  @Override
  public ReaderInfoUpdateUseCase get() {
    return provideReaderInfoUpdateUseCase(useCaseModule, repositoryProvider.get(), offlineRepoProvider.get());
  }

  /**
   * The parameters are named repositoryProvider and offlineRepoProvider but hold resolved
   * instances, not providers; they are passed to the module in the same order.
   */
  public static ReaderInfoUpdateUseCase provideReaderInfoUpdateUseCase(UseCaseModule instance,
      Repository repositoryProvider, OfflineRepo offlineRepoProvider) {
    // A null use case from the module throws.
    return Preconditions.checkNotNullFromProvides(instance.provideReaderInfoUpdateUseCase(repositoryProvider, offlineRepoProvider));
  }
}
