/*
 * Builds a BearerService from a base URL String and an OkHttpClient by calling
 * provideBearerService on the TokenApiModule instance held by the factory. Both providers are
 * unqualified as declared here, so which URL and which client arrive is settled by the graph that
 * constructs this factory.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.BearerService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TokenApiModule_ProvideBearerServiceFactory implements Factory<BearerService> {
  private final TokenApiModule tokenApiModule;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public TokenApiModule_ProvideBearerServiceFactory(TokenApiModule tokenApiModule,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.tokenApiModule = tokenApiModule;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BearerService get() {
    // The URL provider is read first, then the client provider, and both values go straight to the
    // module.
    return provideBearerService(tokenApiModule, stringProvider.get(), okHttpClientProvider.get());
  }

  public static BearerService provideBearerService(TokenApiModule instance, String url,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideBearerService(url, okHttpClient));
  }
}
