/*
 * Builds ReaderPresenter objects from a context and a map of default header strings, both taken
 * from providers. get() asks each provider again and constructs a new presenter on every call, so
 * any sharing must come from how the binding is scoped. newInstance lets a caller that already
 * holds both values build a presenter without a factory.
 */
package com.calveto.android.reader.wheelers.ui.reader;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReaderPresenter_Factory implements Factory<ReaderPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<Map<String, String>> defaultHeaderProvider;

  public ReaderPresenter_Factory(Provider<Context> contextProvider,
      Provider<Map<String, String>> defaultHeaderProvider) {
    this.contextProvider = contextProvider;
    this.defaultHeaderProvider = defaultHeaderProvider;
  }

  @Override
  public ReaderPresenter get() {
    // The context is fetched before the header map, matching the order of the constructor's
    // parameters.
    return newInstance(contextProvider.get(), defaultHeaderProvider.get());
  }

  public static ReaderPresenter_Factory create(Provider<Context> contextProvider,
      Provider<Map<String, String>> defaultHeaderProvider) {
    return new ReaderPresenter_Factory(contextProvider, defaultHeaderProvider);
  }

  public static ReaderPresenter newInstance(Context context,
      Map<String, String> defaultHeader) {
    return new ReaderPresenter(context, defaultHeader);
  }
}
