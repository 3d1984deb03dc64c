/*
 * Dagger factory for EPFApplicationModel. It pairs a Context provider with a String provider and
 * passes both values, in that order, to the model's constructor, either through get or through the
 * static newInstance.
 */
package com.calveto.android.reader;

import android.content.Context;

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
public final class EPFApplicationModel_Factory implements Factory<EPFApplicationModel> {
  private final Provider<Context> contextProvider;

  // This provider is keyed only by the String type, so whatever String binding the graph supplies
  // becomes the model's second constructor argument.
  private final Provider<String> stringProvider;

  public EPFApplicationModel_Factory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public EPFApplicationModel get() {
    // Each call creates a new EPFApplicationModel. Repeat calls share a value only if the
    // providers' bindings do.
    return newInstance(contextProvider.get(), stringProvider.get());
  }

  public static EPFApplicationModel newInstance(Context context, String string) {
    return new EPFApplicationModel(context, string);
  }
}
