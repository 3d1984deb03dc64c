/*
 * Fills EPFReaderActivity's injected fields from two providers of InAppReviewRepository: the first
 * feeds the field that BaseActivity declares, the second the field the activity declares itself.
 * injectMembers sets the base field first and then the activity's own, each from a separate get()
 * call.
 */
package com.calveto.wheelers.ui.reader;

import com.calveto.wheelers.inappreview.InAppReviewRepository;
import com.calveto.wheelers.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EPFReaderActivity_MembersInjector implements MembersInjector<EPFReaderActivity> {
  // Supplies the repository for the BaseActivity field.
  private final Provider<InAppReviewRepository> inAppReviewRepositoryProvider;

  // Supplies the repository for EPFReaderActivity's own field.
  private final Provider<InAppReviewRepository> inAppReviewRepositoryProvider2;

  public EPFReaderActivity_MembersInjector(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider,
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider2) {
    this.inAppReviewRepositoryProvider = inAppReviewRepositoryProvider;
    this.inAppReviewRepositoryProvider2 = inAppReviewRepositoryProvider2;
  }

  public static MembersInjector<EPFReaderActivity> create(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider,
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider2) {
    return new EPFReaderActivity_MembersInjector(inAppReviewRepositoryProvider, inAppReviewRepositoryProvider2);
  }

  @Override
  public void injectMembers(EPFReaderActivity instance) {
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, inAppReviewRepositoryProvider.get());
    injectInAppReviewRepository(instance, inAppReviewRepositoryProvider2.get());
  }

  // Assigns the package-visible field directly, so no reflection is involved.
  public static void injectInAppReviewRepository(EPFReaderActivity instance,
      InAppReviewRepository inAppReviewRepository) {
    instance.inAppReviewRepository = inAppReviewRepository;
  }
}
