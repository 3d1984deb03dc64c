/*
 * Provides the FeedbackViewModel by passing a repository from its provider to
 * FeedbackModule.INSTANCE.providesFeedbackViewModel. The module method runs on every get, so any
 * sharing of the view model depends on how this factory is wrapped.
 */
package com.calveto.wheelers.feedback.di;

import com.calveto.wheelers.feedback.FeedbackViewModel;
import com.calveto.wheelers.feedback.data.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackModule_ProvidesFeedbackViewModelFactory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public FeedbackModule_ProvidesFeedbackViewModelFactory(
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // The repository provider is asked for a value each time, before the module method runs.
    return providesFeedbackViewModel(feedbackRepositoryProvider.get());
  }

  public static FeedbackModule_ProvidesFeedbackViewModelFactory create(
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new FeedbackModule_ProvidesFeedbackViewModelFactory(feedbackRepositoryProvider);
  }

  public static FeedbackViewModel providesFeedbackViewModel(
      FeedbackRepository feedbackRepository) {
    // Throws a NullPointerException with the given message when the module returns null, so a null
    // view model never reaches the activity.
    return Preconditions.checkNotNull(FeedbackModule.INSTANCE.providesFeedbackViewModel(feedbackRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
