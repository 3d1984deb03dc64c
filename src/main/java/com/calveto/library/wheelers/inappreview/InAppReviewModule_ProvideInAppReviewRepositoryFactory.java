/*
 * Supplies the InAppReviewRepository that InAppReviewModule binds. The factory has no state, so
 * create returns one shared instance held in a lazily loaded holder class. Each get asks the
 * module's INSTANCE for a repository and throws NullPointerException if the module returns null.
 */
package com.calveto.library.wheelers.inappreview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InAppReviewModule_ProvideInAppReviewRepositoryFactory implements Factory<InAppReviewRepository> {
  @Override
  public InAppReviewRepository get() {
    return provideInAppReviewRepository();
  }

  public static InAppReviewModule_ProvideInAppReviewRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InAppReviewRepository provideInAppReviewRepository() {
    return Preconditions.checkNotNullFromProvides(InAppReviewModule.INSTANCE.provideInAppReviewRepository());
  }

  // The JVM initialises this holder on the first read of INSTANCE, so the factory object is made
  // at most once without explicit locking.
  private static final class InstanceHolder {
    private static final InAppReviewModule_ProvideInAppReviewRepositoryFactory INSTANCE = new InAppReviewModule_ProvideInAppReviewRepositoryFactory();
  }
}
