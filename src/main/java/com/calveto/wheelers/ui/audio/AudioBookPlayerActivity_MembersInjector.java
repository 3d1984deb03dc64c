/*
 * Fills an AudioBookPlayerActivity's injected fields from two providers of InAppReviewRepository.
 * injectMembers first sets the field declared by BaseActivity from the first provider. It then
 * sets the activity's own inAppReviewRepository from the second provider. The activity thus holds
 * two references, which are the same instance only if the providers return one.
 */
package com.calveto.wheelers.ui.audio;

import com.calveto.wheelers.inappreview.InAppReviewRepository;
import com.calveto.wheelers.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioBookPlayerActivity_MembersInjector implements MembersInjector<AudioBookPlayerActivity> {
  private final Provider<InAppReviewRepository> baseInAppReviewRepositoryProvider;

  private final Provider<InAppReviewRepository> inAppReviewRepositoryProvider;

  public AudioBookPlayerActivity_MembersInjector(Provider<InAppReviewRepository> baseInAppReviewRepositoryProvider, Provider<InAppReviewRepository> inAppReviewRepositoryProvider) {
    this.baseInAppReviewRepositoryProvider = baseInAppReviewRepositoryProvider;
    this.inAppReviewRepositoryProvider = inAppReviewRepositoryProvider;
  }

  /**
   * A static factory that returns a new injector holding both providers.
   */
  public static MembersInjector<AudioBookPlayerActivity> create(Provider<InAppReviewRepository> baseInAppReviewRepositoryProvider, Provider<InAppReviewRepository> inAppReviewRepositoryProvider) {
    return new AudioBookPlayerActivity_MembersInjector(baseInAppReviewRepositoryProvider, inAppReviewRepositoryProvider);
  }

  @Override
  public void injectMembers(AudioBookPlayerActivity instance) {
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, baseInAppReviewRepositoryProvider.get());
    injectInAppReviewRepository(instance, inAppReviewRepositoryProvider.get());
  }

  /**
   * A plain field assignment, which works only because the activity's field is not private and
   * lies in the same package.
   */
  public static void injectInAppReviewRepository(AudioBookPlayerActivity instance,
      InAppReviewRepository inAppReviewRepository) {
    instance.inAppReviewRepository=inAppReviewRepository;
  }
}
