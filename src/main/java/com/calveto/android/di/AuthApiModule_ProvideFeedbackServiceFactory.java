/*
 * Supplies a MiscService by passing an OkHttpClient to AuthApiModule.provideMiscService. The
 * static method here is named provideFeedbackService while the module method is
 * provideMiscService, so searching for one name does not find the other.
 */
package com.calveto.android.di;

import com.calveto.android.data.remote.MiscService;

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
public final class AuthApiModule_ProvideFeedbackServiceFactory implements Factory<MiscService> {
  private AuthApiModule module;

  private Provider<OkHttpClient> okHttpClientProvider;

  public AuthApiModule_ProvideFeedbackServiceFactory(AuthApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static AuthApiModule_ProvideFeedbackServiceFactory create(AuthApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new AuthApiModule_ProvideFeedbackServiceFactory(module, okHttpClientProvider);
  }

  @Override
  public MiscService get() {
    // The client is requested from its provider on each call.
    return provideFeedbackService(module, okHttpClientProvider.get());
  }

  /**
   * Shared by get() and outside callers; a null from the module throws NullPointerException.
   */
  public static MiscService provideFeedbackService(AuthApiModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideMiscService(okHttpClient));
  }
}
