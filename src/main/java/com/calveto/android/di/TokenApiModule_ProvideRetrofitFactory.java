/*
 * Assembles a Retrofit instance from a URL String, an OkHttpClient and a Gson by calling
 * TokenApiModule.provideRetrofit on the held module. The Gson input can come from the Gson factory
 * in this package. The Retrofit produced here is the input the immersive reader service factory
 * takes.
 */
package com.calveto.android.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TokenApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final TokenApiModule tokenApiModule;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public TokenApiModule_ProvideRetrofitFactory(TokenApiModule tokenApiModule,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.tokenApiModule = tokenApiModule;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are resolved in the order URL, client, Gson, matching the module method's
    // parameter order.
    return provideRetrofit(tokenApiModule, stringProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  public static Retrofit provideRetrofit(TokenApiModule instance, String url,
      OkHttpClient okHttpClient, Gson gson) {
    // A null Retrofit from the module throws.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(url, okHttpClient, gson));
  }
}
