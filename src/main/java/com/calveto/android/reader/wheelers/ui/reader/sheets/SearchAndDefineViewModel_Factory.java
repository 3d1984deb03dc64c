/*
 * Creates a SearchAndDefineViewModel around a WebInterface taken from a provider. Each get() calls
 * the provider and the constructor again, so every call returns a new view model. create only
 * stores the provider, while newInstance builds a view model directly from a WebInterface the
 * caller already has.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets;

import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface;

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
public final class SearchAndDefineViewModel_Factory implements Factory<SearchAndDefineViewModel> {
  private final Provider<WebInterface> webInterfaceProvider;

  public SearchAndDefineViewModel_Factory(Provider<WebInterface> webInterfaceProvider) {
    this.webInterfaceProvider = webInterfaceProvider;
  }

  @Override
  public SearchAndDefineViewModel get() {
    // The provider is read at call time rather than at construction, so two calls may pass
    // different WebInterface values.
    return newInstance(webInterfaceProvider.get());
  }

  public static SearchAndDefineViewModel_Factory create(
      Provider<WebInterface> webInterfaceProvider) {
    return new SearchAndDefineViewModel_Factory(webInterfaceProvider);
  }

  public static SearchAndDefineViewModel newInstance(WebInterface webInterface) {
    return new SearchAndDefineViewModel(webInterface);
  }
}
