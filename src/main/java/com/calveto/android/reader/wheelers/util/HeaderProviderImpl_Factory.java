/*
 * Supplies HeaderProviderImpl objects to Dagger. get takes an EPFApplicationModel from the stored
 * provider and passes it to the HeaderProviderImpl constructor through newInstance. create wraps a
 * provider in a new factory, and newInstance builds the object from a model that is already
 * resolved.
 */
package com.calveto.android.reader.wheelers.util;

import com.calveto.android.reader.EPFApplicationModel;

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
    "rawtypes"
})
public final class HeaderProviderImpl_Factory implements Factory<HeaderProviderImpl> {
  private final Provider<EPFApplicationModel> epfApplicationModelProvider;

  public HeaderProviderImpl_Factory(Provider<EPFApplicationModel> epfApplicationModelProvider) {
    this.epfApplicationModelProvider = epfApplicationModelProvider;
  }

  @Override
  public HeaderProviderImpl get() {
    // The provider is queried on every call and a new HeaderProviderImpl is returned each time.
    // Whether the model is shared depends on how that provider is scoped.
    return newInstance(epfApplicationModelProvider.get());
  }

  public static HeaderProviderImpl_Factory create(
      Provider<EPFApplicationModel> epfApplicationModelProvider) {
    return new HeaderProviderImpl_Factory(epfApplicationModelProvider);
  }

  public static HeaderProviderImpl newInstance(EPFApplicationModel epfApplicationModel) {
    return new HeaderProviderImpl(epfApplicationModel);
  }
}
