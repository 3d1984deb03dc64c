/*
 * Builds Repository objects from six providers: a CoroutineDispatcher, an AuthService, a
 * BearerService, a PatronService, a Persistence and an AppDatabase. The constructor and create
 * store the providers in that order. get() resolves each one left to right and hands the six
 * values to newInstance, which calls the Repository constructor with the same ordering.
 */
package com.calveto.android.repository;

import com.calveto.android.data.local.AppDatabase;
import com.calveto.android.data.persistent.Persistence;
import com.calveto.android.data.remote.AuthService;
import com.calveto.android.data.remote.BearerService;
import com.calveto.android.data.remote.PatronService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repository_Factory implements Factory<Repository> {
  private Provider<CoroutineDispatcher> dispatcherProvider;

  private Provider<AuthService> authServiceProvider;

  private Provider<BearerService> bearerServiceProvider;

  private Provider<PatronService> patronServiceProvider;

  private Provider<Persistence> persistenceProvider;

  private Provider<AppDatabase> databaseProvider;

  public Repository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AuthService> authServiceProvider, Provider<BearerService> bearerServiceProvider,
      Provider<PatronService> patronServiceProvider, Provider<Persistence> persistenceProvider,
      Provider<AppDatabase> databaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.authServiceProvider = authServiceProvider;
    this.bearerServiceProvider = bearerServiceProvider;
    this.patronServiceProvider = patronServiceProvider;
    this.persistenceProvider = persistenceProvider;
    this.databaseProvider = databaseProvider;
  }

  public static Repository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AuthService> authServiceProvider, Provider<BearerService> bearerServiceProvider,
      Provider<PatronService> patronServiceProvider, Provider<Persistence> persistenceProvider,
      Provider<AppDatabase> databaseProvider) {
    return new Repository_Factory(dispatcherProvider, authServiceProvider, bearerServiceProvider, patronServiceProvider, persistenceProvider, databaseProvider);
  }

  @Override
  public Repository get() {
    // The dispatcher is obtained first and the database last. If one provider throws, the later
    // providers are not called and no Repository is created; otherwise every call yields a new
    // Repository.
    return newInstance(dispatcherProvider.get(), authServiceProvider.get(), bearerServiceProvider.get(), patronServiceProvider.get(), persistenceProvider.get(), databaseProvider.get());
  }

  /**
   * Static path for callers that already hold all six values. It passes them to the constructor
   * exactly as given, including null, and caches nothing, so each call creates a separate
   * Repository.
   */
  public static Repository newInstance(CoroutineDispatcher dispatcher, AuthService authService,
      BearerService bearerService, PatronService patronService, Persistence persistence,
      AppDatabase database) {
    return new Repository(dispatcher, authService, bearerService, patronService, persistence, database);
  }
}
