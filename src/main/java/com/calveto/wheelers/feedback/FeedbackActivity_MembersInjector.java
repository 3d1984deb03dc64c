/*
 * Fills the injectable fields of a FeedbackActivity from two providers: the in-app review
 * repository, set through the base activity's injector, and the feedback view model, written
 * straight into the vm field. Each injectMembers call asks both providers for a value, so whether
 * instances are shared depends on how those providers are scoped.
 */
package com.calveto.wheelers.feedback;

import com.calveto.wheelers.inappreview.InAppReviewRepository;
import com.calveto.wheelers.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<InAppReviewRepository> inAppReviewRepositoryProvider;

  private final Provider<FeedbackViewModel> vmProvider;

  public FeedbackActivity_MembersInjector(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider,
      Provider<FeedbackViewModel> vmProvider) {
    this.inAppReviewRepositoryProvider = inAppReviewRepositoryProvider;
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider,
      Provider<FeedbackViewModel> vmProvider) {
    return new FeedbackActivity_MembersInjector(inAppReviewRepositoryProvider, vmProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // The inherited field is filled first, then the activity's own field.
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, inAppReviewRepositoryProvider.get());
    injectVm(instance, vmProvider.get());
  }

  /**
   * Static so a caller can set a ready view model without going through a provider. It writes the
   * field directly, so vm must be visible from this package.
   */
  public static void injectVm(FeedbackActivity instance, FeedbackViewModel vm) {
    instance.vm = vm;
  }
}
