/*
 * Builds MiscRepo objects from a MiscService provider. get() resolves the service on each call and
 * hands it to newInstance, which calls the constructor.
 */
package com.calveto.android.model.repository;

import com.calveto.android.data.remote.MiscService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MiscRepo_Factory implements Factory<MiscRepo> {
  private final Provider<MiscService> miscServiceProvider;

  public MiscRepo_Factory(Provider<MiscService> miscServiceProvider) {
    this.miscServiceProvider = miscServiceProvider;
  }

  @Override
  public MiscRepo get() {
    // No caching here; each call returns a new repository.
    return newInstance(miscServiceProvider.get());
  }

  public static MiscRepo newInstance(MiscService miscService) {
    return new MiscRepo(miscService);
  }
}
