/*
 * Fills the injected inAppReviewRepository field of a BaseActivity. injectMembers() takes one
 * repository from the stored provider and assigns it through the static
 * injectInAppReviewRepository, which writes straight to the field. That field write can happen
 * only because this class shares the activity's package.
 */
package com.calveto.android.reader.wheelers.ui.base;

import com.calveto.android.reader.wheelers.inappreview.InAppReviewRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<InAppReviewRepository> inAppReviewRepositoryProvider;

  public BaseActivity_MembersInjector(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider) {
    this.inAppReviewRepositoryProvider = inAppReviewRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider) {
    return new BaseActivity_MembersInjector(inAppReviewRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // One provider lookup per injectMembers call, so injecting the same activity twice could
    // replace the repository with a different instance.
    injectInAppReviewRepository(instance, inAppReviewRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.calveto.android.reader.wheelers.ui.base.BaseActivity.inAppReviewRepository")
  public static void injectInAppReviewRepository(BaseActivity instance,
      InAppReviewRepository inAppReviewRepository) {
    // Direct field assignment; no null check is made here.
    instance.inAppReviewRepository = inAppReviewRepository;
  }
}
