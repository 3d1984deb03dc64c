/*
 * Builds Repository objects, the widest dependency set in this package. Seven providers are
 * stored: a coroutine dispatcher, the auth, bearer, no-auth and patron remote services,
 * persistence and the app database. Each get() call resolves all seven and passes them to
 * newInstance, which calls the repository's constructor. Because the constructor takes two service
 * types side by side and further parameters of distinct types, the argument order in get() and
 * newInstance must match that constructor.
 */
package com.calveto.android.model.repository;

import com.calveto.android.data.local.AppDatabase;
import com.calveto.android.data.persistent.Persistence;
import com.calveto.android.data.remote.AuthService;
import com.calveto.android.data.remote.BearerService;
import com.calveto.android.data.remote.NoAuthServiceSerializable;
import com.calveto.android.data.remote.PatronServiceSerializable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repository_Factory implements Factory<Repository> {
  /**
   * The providers are stored but not read until get() runs, so constructing the factory triggers
   * no network client, database or dispatcher setup.
   */
  private Provider<CoroutineDispatcher> dispatcherProvider;

  private Provider<AuthService> authServiceProvider;

  private Provider<BearerService> bearerServiceProvider;

  private Provider<NoAuthServiceSerializable> noAuthServiceProvider;

  private Provider<PatronServiceSerializable> patronServiceProvider;

  private Provider<Persistence> persistenceProvider;

  private Provider<AppDatabase> databaseProvider;

  public Repository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AuthService> authServiceProvider, Provider<BearerService> bearerServiceProvider,
      Provider<NoAuthServiceSerializable> noAuthServiceProvider,
      Provider<PatronServiceSerializable> patronServiceProvider,
      Provider<Persistence> persistenceProvider, Provider<AppDatabase> databaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.authServiceProvider = authServiceProvider;
    this.bearerServiceProvider = bearerServiceProvider;
    this.noAuthServiceProvider = noAuthServiceProvider;
    this.patronServiceProvider = patronServiceProvider;
    this.persistenceProvider = persistenceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Repository get() {
    // Providers are read left to right, dispatcher first and database last. If any of them throws,
    // the repository is not constructed and the values already obtained are not used.
    return newInstance(dispatcherProvider.get(), authServiceProvider.get(), bearerServiceProvider.get(), noAuthServiceProvider.get(), patronServiceProvider.get(), persistenceProvider.get(), databaseProvider.get());
  }

  /**
   * Static, so tests or other wiring can build a repository from seven concrete values without
   * providers.
   */
  public static Repository newInstance(CoroutineDispatcher dispatcher, AuthService authService,
      BearerService bearerService, NoAuthServiceSerializable noAuthService,
      PatronServiceSerializable patronService, Persistence persistence, AppDatabase database) {
    return new Repository(dispatcher, authService, bearerService, noAuthService, patronService, persistence, database);
  }
}
