/*
 * Creates a PatronServiceSerializable from a URL String and an OkHttpClient by delegating to
 * TokenApiModule.providePatronServiceSerializable on the module instance given at construction.
 * Its inputs have the same shape as the bearer service factory's. The two differ only in which
 * module method they call and which values the graph wires into their providers.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.PatronServiceSerializable;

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
public final class TokenApiModule_ProvidePatronServiceSerializableFactory implements Factory<PatronServiceSerializable> {
  private final TokenApiModule tokenApiModule;

  private final Provider<String> stringProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public TokenApiModule_ProvidePatronServiceSerializableFactory(TokenApiModule tokenApiModule,
      Provider<String> stringProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.tokenApiModule = tokenApiModule;
    this.stringProvider = stringProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PatronServiceSerializable get() {
    // Both providers are resolved on every get(), the URL first.
    return providePatronServiceSerializable(tokenApiModule, stringProvider.get(), okHttpClientProvider.get());
  }

  public static PatronServiceSerializable providePatronServiceSerializable(TokenApiModule instance,
      String url, OkHttpClient okHttpClient) {
    // A null service from the module throws.
    return Preconditions.checkNotNullFromProvides(instance.providePatronServiceSerializable(url, okHttpClient));
  }
}
