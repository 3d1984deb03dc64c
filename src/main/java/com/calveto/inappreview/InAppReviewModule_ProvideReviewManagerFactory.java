/*
 * Supplies the ReviewManager to Dagger. get() pulls a Context from its single provider and passes
 * it to the static provideReviewManager, which delegates to the InAppReviewModule singleton.
 */
package com.calveto.inappreview;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class InAppReviewModule_ProvideReviewManagerFactory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  public InAppReviewModule_ProvideReviewManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    return provideReviewManager(contextProvider.get());
  }

  public static InAppReviewModule_ProvideReviewManagerFactory create(
      Provider<Context> contextProvider) {
    return new InAppReviewModule_ProvideReviewManagerFactory(contextProvider);
  }

  public static ReviewManager provideReviewManager(Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning null.
    return Preconditions.checkNotNull(InAppReviewModule.INSTANCE.provideReviewManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
