/*
 * Builds a ReaderPresenter from four providers: context, matcher, application model and a raw Map.
 * create and the constructor are equivalent. get pulls one value from each provider per call and
 * passes them to newInstance, which callers can also invoke with ready values.
 */
package com.calveto.library.wheelers.ui.reader;

import android.content.Context;

import com.calveto.library.android.core.EPFApplicationModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderPresenter_Factory implements Factory<ReaderPresenter> {
  private Provider<Context> contextProvider;

  private Provider<ReaderMatcher> matcherProvider;

  private Provider<EPFApplicationModel> modelProvider;

  // This is a raw type, so nothing checks the map's key or value types when it is passed on to the
  // presenter.
  private Provider<Map> mapProvider;

  public ReaderPresenter_Factory(Provider<Context> contextProvider,
      Provider<ReaderMatcher> matcherProvider, Provider<EPFApplicationModel> modelProvider,
      Provider<Map> mapProvider) {
    this.contextProvider = contextProvider;
    this.matcherProvider = matcherProvider;
    this.modelProvider = modelProvider;
    this.mapProvider = mapProvider;
  }

  public static ReaderPresenter_Factory create(Provider<Context> contextProvider,
      Provider<ReaderMatcher> matcherProvider, Provider<EPFApplicationModel> modelProvider,
      Provider<Map> mapProvider) {
    return new ReaderPresenter_Factory(contextProvider, matcherProvider, modelProvider, mapProvider);
  }

  @Override
  public ReaderPresenter get() {
    // The providers are queried in constructor order on every call, so each presenter gets
    // whatever the providers hand out at that moment.
    return newInstance(contextProvider.get(), matcherProvider.get(), modelProvider.get(), mapProvider.get());
  }

  public static ReaderPresenter newInstance(Context context, ReaderMatcher matcher,
      EPFApplicationModel model, Map jsCallbackMap) {
    return new ReaderPresenter(context, matcher, model, jsCallbackMap);
  }
}
