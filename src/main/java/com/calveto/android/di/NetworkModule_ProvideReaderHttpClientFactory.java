/*
 * Builds an OkHttpClient from a Stetho interceptor, a ReaderTokenInterceptor and a generic
 * Interceptor via NetworkModule.INSTANCE.provideReaderHttpClient. It parallels the patron client
 * factory but takes its token interceptor type from the reader core package. Providers are held
 * from construction, and each get() resolves all three and builds the client again.
 */
package com.calveto.android.di;

import com.calveto.android.reader.core.ReaderTokenInterceptor;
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
public final class NetworkModule_ProvideReaderHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<StethoInterceptor> stethoInterceptorProvider;

  /**
   * Token interceptor provider; the ReaderModule token interceptor factory in this package can
   * produce this type from a HeaderProvider.
   */
  private final Provider<ReaderTokenInterceptor> readerTokenInterceptorProvider;

  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_ProvideReaderHttpClientFactory(
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<ReaderTokenInterceptor> readerTokenInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.stethoInterceptorProvider = stethoInterceptorProvider;
    this.readerTokenInterceptorProvider = readerTokenInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideReaderHttpClient(stethoInterceptorProvider.get(), readerTokenInterceptorProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClient provideReaderHttpClient(StethoInterceptor stethoInterceptor,
      ReaderTokenInterceptor readerTokenInterceptor, Interceptor interceptor) {
    // Static entry usable without providers; it rejects a null client from the module by throwing.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideReaderHttpClient(stethoInterceptor, readerTokenInterceptor, interceptor));
  }
}
