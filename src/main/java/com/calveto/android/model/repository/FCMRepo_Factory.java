/*
 * Builds FCMRepo objects from four providers: the patron service, the no-auth service, persistence
 * and the offline repository. The constructor only stores the providers. Each get() call resolves
 * all four and passes them to newInstance, which calls the repository's constructor, so the order
 * of the arguments must match that constructor.
 */
package com.calveto.android.model.repository;

import com.calveto.android.data.persistent.Persistence;
import com.calveto.android.data.remote.NoAuthServiceSerializable;
import com.calveto.android.data.remote.PatronServiceSerializable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FCMRepo_Factory implements Factory<FCMRepo> {
  /**
   * None of the providers is read during construction, so a dependency that cannot yet be built
   * causes no failure until get() is called.
   */
  private Provider<PatronServiceSerializable> patronServiceProvider;

  private Provider<NoAuthServiceSerializable> noAuthServiceProvider;

  private Provider<Persistence> persistenceProvider;

  private Provider<OfflineRepo> offlineRepoProvider;

  public FCMRepo_Factory(Provider<PatronServiceSerializable> patronServiceProvider,
      Provider<NoAuthServiceSerializable> noAuthServiceProvider,
      Provider<Persistence> persistenceProvider, Provider<OfflineRepo> offlineRepoProvider) {
    this.patronServiceProvider = patronServiceProvider;
    this.noAuthServiceProvider = noAuthServiceProvider;
    this.persistenceProvider = persistenceProvider;
    this.offlineRepoProvider = offlineRepoProvider;
  }

  public static FCMRepo_Factory create(Provider<PatronServiceSerializable> patronServiceProvider,
      Provider<NoAuthServiceSerializable> noAuthServiceProvider,
      Provider<Persistence> persistenceProvider, Provider<OfflineRepo> offlineRepoProvider) {
    return new FCMRepo_Factory(patronServiceProvider, noAuthServiceProvider, persistenceProvider, offlineRepoProvider);
  }

  @Override
  public FCMRepo get() {
    // The offline repository is itself supplied by a provider, so building an FCMRepo may first
    // build an OfflineRepo from the database.
    return newInstance(patronServiceProvider.get(), noAuthServiceProvider.get(), persistenceProvider.get(), offlineRepoProvider.get());
  }

  /**
   * Static, so callers holding all four values can skip the providers.
   */
  public static FCMRepo newInstance(PatronServiceSerializable patronService,
      NoAuthServiceSerializable noAuthService, Persistence persistence, OfflineRepo offlineRepo) {
    return new FCMRepo(patronService, noAuthService, persistence, offlineRepo);
  }
}
