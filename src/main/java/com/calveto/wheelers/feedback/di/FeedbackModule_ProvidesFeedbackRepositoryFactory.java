/*
 * Supplies a FeedbackRepository by taking a FeedbackService from its provider and passing it to
 * the FeedbackModule singleton's providesFeedbackRepository method. get does this on every call
 * and keeps no instance of its own.
 */
package com.calveto.wheelers.feedback.di;

import com.calveto.wheelers.feedback.data.FeedbackRepository;
import com.calveto.wheelers.feedback.data.network.FeedbackService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackModule_ProvidesFeedbackRepositoryFactory implements Factory<FeedbackRepository> {
  private final Provider<FeedbackService> feedbackServiceProvider;

  public FeedbackModule_ProvidesFeedbackRepositoryFactory(
      Provider<FeedbackService> feedbackServiceProvider) {
    this.feedbackServiceProvider = feedbackServiceProvider;
  }

  @Override
  public FeedbackRepository get() {
    return providesFeedbackRepository(feedbackServiceProvider.get());
  }

  public static FeedbackModule_ProvidesFeedbackRepositoryFactory create(
      Provider<FeedbackService> feedbackServiceProvider) {
    return new FeedbackModule_ProvidesFeedbackRepositoryFactory(feedbackServiceProvider);
  }

  public static FeedbackRepository providesFeedbackRepository(FeedbackService feedbackService) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers never receive a null repository.
    return Preconditions.checkNotNull(FeedbackModule.INSTANCE.providesFeedbackRepository(feedbackService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
