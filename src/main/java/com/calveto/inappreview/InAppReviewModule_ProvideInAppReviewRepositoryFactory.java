/*
 * Supplies an InAppReviewRepository to the Dagger graph through the Factory interface. It holds
 * four providers: shared preferences, review manager, analytics log and clock. Each get() call
 * asks every provider for a value and passes them, in that order, to the static
 * provideInAppReviewRepository. That method hands them to the InAppReviewModule singleton and
 * rejects a null result. The static create method only wraps the four providers in a new factory.
 */
package com.calveto.inappreview;

import android.content.SharedPreferences;

import com.calveto.wheelers.analytics.AnalyticsLog;
import com.calveto.wheelers.inappreview.InAppReviewRepository;
import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class InAppReviewModule_ProvideInAppReviewRepositoryFactory implements Factory<InAppReviewRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<AnalyticsLog> analyticsLogProvider;

  private final Provider<Clock> clockProvider;

  public InAppReviewModule_ProvideInAppReviewRepositoryFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider, Provider<AnalyticsLog> analyticsLogProvider,
      Provider<Clock> clockProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.analyticsLogProvider = analyticsLogProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public InAppReviewRepository get() {
    // The factory caches nothing, so providers are asked again on every call. Whether instances
    // are shared therefore depends on how each provider is scoped.
    return provideInAppReviewRepository(sharedPreferencesProvider.get(), reviewManagerProvider.get(), analyticsLogProvider.get(), clockProvider.get());
  }

  public static InAppReviewModule_ProvideInAppReviewRepositoryFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ReviewManager> reviewManagerProvider, Provider<AnalyticsLog> analyticsLogProvider,
      Provider<Clock> clockProvider) {
    return new InAppReviewModule_ProvideInAppReviewRepositoryFactory(sharedPreferencesProvider, reviewManagerProvider, analyticsLogProvider, clockProvider);
  }

  // Static so the repository can be built from plain values without creating a factory or any
  // providers.
  public static InAppReviewRepository provideInAppReviewRepository(
      SharedPreferences sharedPreferences, ReviewManager reviewManager, AnalyticsLog analyticsLog,
      Clock clock) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(InAppReviewModule.INSTANCE.provideInAppReviewRepository(sharedPreferences, reviewManager, analyticsLog, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
