/*
 * Builds the feedback network service on each get call by fetching a Retrofit instance from its
 * provider and handing it to FeedbackModule.INSTANCE.providesFeedbackService.
 */
package com.calveto.wheelers.feedback.di;

import com.calveto.wheelers.feedback.data.network.FeedbackService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedbackModule_ProvidesFeedbackServiceFactory implements Factory<FeedbackService> {
  private final Provider<Retrofit> retrofitProvider;

  public FeedbackModule_ProvidesFeedbackServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackService get() {
    return providesFeedbackService(retrofitProvider.get());
  }

  public static FeedbackModule_ProvidesFeedbackServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FeedbackModule_ProvidesFeedbackServiceFactory(retrofitProvider);
  }

  public static FeedbackService providesFeedbackService(Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of reaching whatever depends on the service.
    return Preconditions.checkNotNull(FeedbackModule.INSTANCE.providesFeedbackService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
