/*
 * Supplies InAppReviewRepository by delegating to InAppReviewModule.INSTANCE, with the binding
 * marked as Singleton scope.
 */
package com.calveto.android.reader.wheelers.inappreview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppReviewModule_ProvideInAppReviewRepositoryFactory implements Factory<InAppReviewRepository> {
  @Override
  public InAppReviewRepository get() {
    return provideInAppReviewRepository();
  }

  public static InAppReviewModule_ProvideInAppReviewRepositoryFactory create() {
    // The holder class is initialised only when it is first used, and the JVM runs that
    // initialisation once, so every create() call returns the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static InAppReviewRepository provideInAppReviewRepository() {
    // Throws a NullPointerException if the module method returns null, so a null repository is
    // never injected.
    return Preconditions.checkNotNullFromProvides(InAppReviewModule.INSTANCE.provideInAppReviewRepository());
  }

  private static final class InstanceHolder {
    static final InAppReviewModule_ProvideInAppReviewRepositoryFactory INSTANCE = new InAppReviewModule_ProvideInAppReviewRepositoryFactory();
  }
}
