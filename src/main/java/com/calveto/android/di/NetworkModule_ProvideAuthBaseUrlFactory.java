/*
 * Supplies a String by delegating to the shared NetworkModule.INSTANCE, so the factory holds no
 * state and needs no inputs.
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
public final class NetworkModule_ProvideAuthBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideAuthBaseUrl();
  }

  public static String provideAuthBaseUrl() {
    // Returns what provideLoginBaseUrl yields; checkNotNullFromProvides throws instead of letting
    // a null URL reach callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoginBaseUrl());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideAuthBaseUrlFactory INSTANCE = new NetworkModule_ProvideAuthBaseUrlFactory();
  }
}
