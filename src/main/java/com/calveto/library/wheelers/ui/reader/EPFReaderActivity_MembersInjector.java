/*
 * Injects an InAppReviewRepository into an EPFReaderActivity. Each injectMembers call asks the
 * provider for a value and hands it to the activity's setter.
 */
package com.calveto.library.wheelers.ui.reader;

import com.calveto.library.wheelers.inappreview.InAppReviewRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EPFReaderActivity_MembersInjector implements MembersInjector<EPFReaderActivity> {
  // Assigned by the constructor; injectMembers resolves it at injection time.
  private Provider<InAppReviewRepository> reviewRepositoryProvider;

  public EPFReaderActivity_MembersInjector(Provider<InAppReviewRepository> reviewRepositoryProvider) {
    this.reviewRepositoryProvider = reviewRepositoryProvider;
  }

  @Override
  public void injectMembers(EPFReaderActivity instance) {
    injectReviewRepository(instance, reviewRepositoryProvider.get());
  }

  // Static, so a caller that already holds a repository can inject it without a provider. It goes
  // through the activity's setter rather than writing a field.
  public static void injectReviewRepository(EPFReaderActivity instance,
      InAppReviewRepository reviewRepository) {
    instance.setInAppReviewRepository(reviewRepository);
  }
}
