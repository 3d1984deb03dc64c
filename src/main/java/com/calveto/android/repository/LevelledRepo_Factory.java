/*
 * Supplies LevelledRepo objects that wrap a PatronService. The constructor or create stores the
 * provider. Each get() resolves it and hands the result to newInstance, which calls the
 * LevelledRepo constructor. No result is kept, so every call gives a separate repository.
 */
package com.calveto.android.repository;

import com.calveto.android.data.remote.PatronService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LevelledRepo_Factory implements Factory<LevelledRepo> {
  private Provider<PatronService> patronServiceProvider;

  public LevelledRepo_Factory(Provider<PatronService> patronServiceProvider) {
    this.patronServiceProvider = patronServiceProvider;
  }

  public static LevelledRepo_Factory create(Provider<PatronService> patronServiceProvider) {
    return new LevelledRepo_Factory(patronServiceProvider);
  }

  @Override
  public LevelledRepo get() {
    return newInstance(patronServiceProvider.get());
  }

  public static LevelledRepo newInstance(PatronService patronService) {
    return new LevelledRepo(patronService);
  }
}
