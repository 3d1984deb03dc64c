/*
 * Supplies a String from NetworkModule.INSTANCE with no inputs and no fields, so every get()
 * produces the value afresh.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideBookBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBookBaseUrl();
  }

  public static String provideBookBaseUrl() {
    // Delegates to provideMobileBaseUrl; a null return makes checkNotNullFromProvides throw rather
    // than pass null on.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMobileBaseUrl());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideBookBaseUrlFactory INSTANCE = new NetworkModule_ProvideBookBaseUrlFactory();
  }
}
