/*
 * Builds an OkHttpClient whose inputs add a PatronTokenInterceptor to the Stetho and generic
 * interceptors, and leaves construction to NetworkModule.INSTANCE.providePatronHttpClient. The
 * three providers are kept from the constructor and resolved only inside get(). This factory keeps
 * no built client between calls.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidePatronHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<StethoInterceptor> stethoInterceptorProvider;

  /**
   * Supplies the token interceptor passed as the second argument, between the Stetho and generic
   * interceptors.
   */
  private final Provider<PatronTokenInterceptor> patronTokenInterceptorProvider;

  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_ProvidePatronHttpClientFactory(
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<PatronTokenInterceptor> patronTokenInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.stethoInterceptorProvider = stethoInterceptorProvider;
    this.patronTokenInterceptorProvider = patronTokenInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return providePatronHttpClient(stethoInterceptorProvider.get(), patronTokenInterceptorProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClient providePatronHttpClient(StethoInterceptor stethoInterceptor,
      PatronTokenInterceptor patronTokenInterceptor, Interceptor interceptor) {
    // Argument order must match the module method: Stetho, patron token, then the generic
    // interceptor; a null result throws.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePatronHttpClient(stethoInterceptor, patronTokenInterceptor, interceptor));
  }
}
