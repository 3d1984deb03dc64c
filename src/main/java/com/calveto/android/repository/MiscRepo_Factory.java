/*
 * Builds MiscRepo objects from a MiscService provider. get() resolves the provider on each call
 * and passes the service to newInstance, which calls the MiscRepo constructor. The public
 * constructor is the only way to obtain this factory, because no create method is declared.
 */
package com.calveto.android.repository;

import com.calveto.android.data.remote.MiscService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MiscRepo_Factory implements Factory<MiscRepo> {
  private Provider<MiscService> miscServiceProvider;

  public MiscRepo_Factory(Provider<MiscService> miscServiceProvider) {
    this.miscServiceProvider = miscServiceProvider;
  }

  @Override
  public MiscRepo get() {
    return newInstance(miscServiceProvider.get());
  }

  public static MiscRepo newInstance(MiscService miscService) {
    return new MiscRepo(miscService);
  }
}
