/*
 * Builds MiscViewModel objects for Dagger from one MiscRepo provider. get resolves the repo and
 * passes it to newInstance, which calls the constructor. create is a static shortcut that wraps a
 * provider in a new factory.
 */
package com.calveto.android.viewmodel;

import com.calveto.android.model.repository.MiscRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MiscViewModel_Factory implements Factory<MiscViewModel> {
  private Provider<MiscRepo> miscRepoProvider;

  public MiscViewModel_Factory(Provider<MiscRepo> miscRepoProvider) {
    this.miscRepoProvider = miscRepoProvider;
  }

  @Override
  public MiscViewModel get() {
    // Each call returns a new view model built around whatever repo the provider hands back.
    return newInstance(miscRepoProvider.get());
  }

  // Does the same as the public constructor, so either path gives an equivalent factory.
  public static MiscViewModel_Factory create(Provider<MiscRepo> miscRepoProvider) {
    return new MiscViewModel_Factory(miscRepoProvider);
  }

  public static MiscViewModel newInstance(MiscRepo miscRepo) {
    return new MiscViewModel(miscRepo);
  }
}
