/*
 * Dagger factory for ReaderViewModel. It takes seven providers, among them the saved-state handle,
 * app version, settings datastore and EPFApplicationModel. get reads every provider once and hands
 * the results to newInstance, which runs the view model's constructor. The static create method
 * wraps the providers in a new factory, and newInstance builds the view model directly from
 * finished dependencies.
 */
package com.calveto.android.reader.core;

import androidx.lifecycle.SavedStateHandle;

import com.calveto.android.data.datastore.DatastoreSettings;
import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase;
import com.calveto.android.model.repository.ReaderRepo;
import com.calveto.android.reader.EPFApplicationModel;
import com.calveto.android.reader.util.app.AppVersion;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReaderViewModel_Factory implements Factory<ReaderViewModel> {
  // Supplies the SavedStateHandle. It is listed first and passed first as the state argument.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<AppVersion> appVersionProvider;

  private final Provider<DatastoreSettings> datastoreSettingsProvider;

  private final Provider<EPFApplicationModel> epfApplicationModelProvider;

  private final Provider<ReaderInfoUpdateUseCase> readerInfoUpdateUseCaseProvider;

  private final Provider<OfflineRepo> offlineRepoProvider;

  // Supplies the ReaderRepo, passed last as the repo argument.
  private final Provider<ReaderRepo> repoProvider;

  // Stores the providers without calling them, so nothing is built until get.
  public ReaderViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<AppVersion> appVersionProvider,
      Provider<DatastoreSettings> datastoreSettingsProvider,
      Provider<EPFApplicationModel> epfApplicationModelProvider,
      Provider<ReaderInfoUpdateUseCase> readerInfoUpdateUseCaseProvider,
      Provider<OfflineRepo> offlineRepoProvider, Provider<ReaderRepo> repoProvider) {
    this.stateProvider = stateProvider;
    this.appVersionProvider = appVersionProvider;
    this.datastoreSettingsProvider = datastoreSettingsProvider;
    this.epfApplicationModelProvider = epfApplicationModelProvider;
    this.readerInfoUpdateUseCaseProvider = readerInfoUpdateUseCaseProvider;
    this.offlineRepoProvider = offlineRepoProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public ReaderViewModel get() {
    // All seven providers are called on each invocation, in constructor order. If any of them
    // throws, no view model is returned.
    return newInstance(stateProvider.get(), appVersionProvider.get(), datastoreSettingsProvider.get(), epfApplicationModelProvider.get(), readerInfoUpdateUseCaseProvider.get(), offlineRepoProvider.get(), repoProvider.get());
  }

  // Equivalent to calling the constructor with the same seven providers in the same order.
  public static ReaderViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<AppVersion> appVersionProvider,
      Provider<DatastoreSettings> datastoreSettingsProvider,
      Provider<EPFApplicationModel> epfApplicationModelProvider,
      Provider<ReaderInfoUpdateUseCase> readerInfoUpdateUseCaseProvider,
      Provider<OfflineRepo> offlineRepoProvider, Provider<ReaderRepo> repoProvider) {
    return new ReaderViewModel_Factory(stateProvider, appVersionProvider, datastoreSettingsProvider, epfApplicationModelProvider, readerInfoUpdateUseCaseProvider, offlineRepoProvider, repoProvider);
  }

  // Argument order must match ReaderViewModel's constructor. All seven parameter types differ, so
  // a swap fails to compile rather than mixing up dependencies.
  public static ReaderViewModel newInstance(SavedStateHandle state, AppVersion appVersion,
      DatastoreSettings datastoreSettings, EPFApplicationModel epfApplicationModel,
      ReaderInfoUpdateUseCase readerInfoUpdateUseCase, OfflineRepo offlineRepo,
      ReaderRepo repo) {
    return new ReaderViewModel(state, appVersion, datastoreSettings, epfApplicationModel, readerInfoUpdateUseCase, offlineRepo, repo);
  }
}
