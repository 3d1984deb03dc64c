/*
 * Supplies an AppVersion by taking a Context from its provider and handing it to
 * ApiModule.provideAppVersion, with a null result rejected. The instance get() and the static
 * provideAppVersion follow the same path, so a caller that already holds a Context can skip the
 * provider.
 */
package com.calveto.android.di;

import android.content.Context;

import com.calveto.android.reader.util.app.AppVersion;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvideAppVersionFactory implements Factory<AppVersion> {
  private ApiModule module;

  private Provider<Context> contextProvider;

  /**
   * Only stores the module and provider; no Context is requested until get() runs.
   */
  public ApiModule_ProvideAppVersionFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApiModule_ProvideAppVersionFactory create(ApiModule module, Provider<Context> contextProvider) {
    return new ApiModule_ProvideAppVersionFactory(module, contextProvider);
  }

  @Override
  public AppVersion get() {
    return provideAppVersion(module, contextProvider.get());
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive a null
   * AppVersion.
   */
  public static AppVersion provideAppVersion(ApiModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppVersion(context));
  }
}
