/*
 * Supplies a StethoInterceptor by calling ApiModule.provideStethoInterceptor on the stored module
 * each time get() runs and refusing a null result. No other dependency is read.
 */
package com.calveto.android.di;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvideStethoInterceptorFactory implements Factory<StethoInterceptor> {
  private ApiModule module;

  public ApiModule_ProvideStethoInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  public static ApiModule_ProvideStethoInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideStethoInterceptorFactory(module);
  }

  @Override
  public StethoInterceptor get() {
    return proxyProvideStethoInterceptor(module);
  }

  /**
   * Lets a caller holding an ApiModule get the interceptor without building a factory; a null from
   * the module ends in NullPointerException.
   */
  public static StethoInterceptor proxyProvideStethoInterceptor(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStethoInterceptor());
  }
}
