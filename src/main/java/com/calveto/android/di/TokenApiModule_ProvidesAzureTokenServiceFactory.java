/*
 * Turns a Retrofit into an ImmersiveReaderService by calling provideImmersiveReaderService on the
 * TokenApiModule instance kept from construction. The static method is named
 * providesAzureTokenService, but the module method it calls is provideImmersiveReaderService.
 */
package com.calveto.android.di;

import com.calveto.android.reader.wheelers.immersivereader.service.ImmersiveReaderService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TokenApiModule_ProvidesAzureTokenServiceFactory implements Factory<ImmersiveReaderService> {
  private final TokenApiModule tokenApiModule;

  private final Provider<Retrofit> retrofitProvider;

  public TokenApiModule_ProvidesAzureTokenServiceFactory(TokenApiModule tokenApiModule,
      Provider<Retrofit> retrofitProvider) {
    this.tokenApiModule = tokenApiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImmersiveReaderService get() {
    // The Retrofit is pulled from its provider on every call, before the module runs.
    return providesAzureTokenService(tokenApiModule, retrofitProvider.get());
  }

  public static ImmersiveReaderService providesAzureTokenService(TokenApiModule instance,
      Retrofit retrofit) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImmersiveReaderService(retrofit));
  }
}
