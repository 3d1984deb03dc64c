/*
 * Builds LevelledRepo objects from a provider of the patron remote service. get() resolves the
 * provider on each call and passes the service to newInstance, which calls the repository's
 * constructor.
 */
package com.calveto.android.model.repository;

import com.calveto.android.data.remote.PatronServiceSerializable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LevelledRepo_Factory implements Factory<LevelledRepo> {
  /**
   * Stored by the constructor and read only in get().
   */
  private Provider<PatronServiceSerializable> patronServiceProvider;

  public LevelledRepo_Factory(Provider<PatronServiceSerializable> patronServiceProvider) {
    this.patronServiceProvider = patronServiceProvider;
  }

  public static LevelledRepo_Factory create(
      Provider<PatronServiceSerializable> patronServiceProvider) {
    return new LevelledRepo_Factory(patronServiceProvider);
  }

  @Override
  public LevelledRepo get() {
    // Whether repeated calls share one service depends on the provider's scope, not on this
    // factory.
    return newInstance(patronServiceProvider.get());
  }

  /**
   * Static, so a repository can be built from a service already in hand.
   */
  public static LevelledRepo newInstance(PatronServiceSerializable patronService) {
    return new LevelledRepo(patronService);
  }
}
