/*
 * Supplies DecodableRepo objects built around a PatronService. The constructor or create stores
 * the single provider. Each get() resolves it and passes the result to newInstance, which calls
 * the DecodableRepo constructor. Nothing is cached, so every call returns a new repository.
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
public final class DecodableRepo_Factory implements Factory<DecodableRepo> {
  private Provider<PatronService> patronServiceProvider;

  public DecodableRepo_Factory(Provider<PatronService> patronServiceProvider) {
    this.patronServiceProvider = patronServiceProvider;
  }

  @Override
  public DecodableRepo get() {
    return newInstance(patronServiceProvider.get());
  }

  public static DecodableRepo_Factory create(Provider<PatronService> patronServiceProvider) {
    return new DecodableRepo_Factory(patronServiceProvider);
  }

  public static DecodableRepo newInstance(PatronService patronService) {
    return new DecodableRepo(patronService);
  }
}
