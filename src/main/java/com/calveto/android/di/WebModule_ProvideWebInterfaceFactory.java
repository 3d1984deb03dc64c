/*
 * Each get() calls WebModule.INSTANCE.provideWebInterface anew, so the factory holds nothing
 * between calls.
 */
package com.calveto.android.di;

import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for the WebInterface. It has no dependencies and uses the static WebModule.INSTANCE.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebModule_ProvideWebInterfaceFactory implements Factory<WebInterface> {
  @Override
  public WebInterface get() {
    // Delegates to the static method, which callers may use directly without a factory instance.
    return provideWebInterface();
  }

  public static WebInterface provideWebInterface() {
    // checkNotNullFromProvides throws when the module returns null, so get() either yields a
    // non-null WebInterface or fails.
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.provideWebInterface());
  }

  private static final class InstanceHolder {
    static final WebModule_ProvideWebInterfaceFactory INSTANCE = new WebModule_ProvideWebInterfaceFactory();
  }
}
