/*
 * Builds DecodableRepo objects, whose only dependency is the patron remote service. get() reads
 * that provider each time it is called and passes the service to newInstance, which calls the
 * repository's constructor.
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
public final class DecodableRepo_Factory implements Factory<DecodableRepo> {
  /**
   * Final and set once in the constructor; it is read only when get() runs.
   */
  private final Provider<PatronServiceSerializable> patronServiceProvider;

  public DecodableRepo_Factory(Provider<PatronServiceSerializable> patronServiceProvider) {
    this.patronServiceProvider = patronServiceProvider;
  }

  public static DecodableRepo_Factory create(
      Provider<PatronServiceSerializable> patronServiceProvider) {
    return new DecodableRepo_Factory(patronServiceProvider);
  }

  @Override
  public DecodableRepo get() {
    // No caching here; scoping, if any, comes from the provider.
    return newInstance(patronServiceProvider.get());
  }

  public static DecodableRepo newInstance(PatronServiceSerializable patronService) {
    return new DecodableRepo(patronService);
  }
}
