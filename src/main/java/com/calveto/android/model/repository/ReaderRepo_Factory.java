/*
 * Builds ReaderRepo objects from a provider of the no-auth remote service. get() resolves that
 * provider on each call and passes the service to newInstance, which calls the repository's
 * constructor.
 */
package com.calveto.android.model.repository;

import com.calveto.android.data.remote.NoAuthServiceSerializable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderRepo_Factory implements Factory<ReaderRepo> {
  /**
   * Final, assigned once, and read only in get().
   */
  private final Provider<NoAuthServiceSerializable> noAuthServiceProvider;

  public ReaderRepo_Factory(Provider<NoAuthServiceSerializable> noAuthServiceProvider) {
    this.noAuthServiceProvider = noAuthServiceProvider;
  }

  public static ReaderRepo_Factory create(
      Provider<NoAuthServiceSerializable> noAuthServiceProvider) {
    return new ReaderRepo_Factory(noAuthServiceProvider);
  }

  @Override
  public ReaderRepo get() {
    // A new repository is built on each call; any sharing comes from how the binding is scoped.
    return newInstance(noAuthServiceProvider.get());
  }

  /**
   * Static, so a repository can be built from a service already in hand.
   */
  public static ReaderRepo newInstance(NoAuthServiceSerializable noAuthService) {
    return new ReaderRepo(noAuthService);
  }
}
