/*
 * Fills the three injectable fields of a NotificationsWorker: injectMembers pulls a notification
 * manager, a clock and an active-loan use case from their providers and assigns each through a
 * static setter. The setters write the fields directly, so those fields must be visible from this
 * package, and injectMembers has to run before the worker uses any of them.
 */
package com.calveto.wheelers.notifications;

import androidx.core.app.NotificationManagerCompat;

import com.calveto.wheelers.interactor.ActiveLoanUsecase;

import dagger.MembersInjector;

import java.time.Clock;

import javax.inject.Provider;

public final class NotificationsWorker_MembersInjector implements MembersInjector<NotificationsWorker> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ActiveLoanUsecase> activeLoanUsecaseProvider;

  public NotificationsWorker_MembersInjector(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Clock> clockProvider, Provider<ActiveLoanUsecase> activeLoanUsecaseProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.clockProvider = clockProvider;
    this.activeLoanUsecaseProvider = activeLoanUsecaseProvider;
  }

  public static MembersInjector<NotificationsWorker> create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<Clock> clockProvider, Provider<ActiveLoanUsecase> activeLoanUsecaseProvider) {
    return new NotificationsWorker_MembersInjector(notificationManagerProvider, clockProvider, activeLoanUsecaseProvider);
  }

  @Override
  public void injectMembers(NotificationsWorker instance) {
    // Fields are set in this order, each provider queried once per call; a null from any provider
    // is stored as it is, since no check is made.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectClock(instance, clockProvider.get());
    injectActiveLoanUsecase(instance, activeLoanUsecaseProvider.get());
  }

  public static void injectNotificationManager(NotificationsWorker instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectClock(NotificationsWorker instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectActiveLoanUsecase(NotificationsWorker instance,
      ActiveLoanUsecase activeLoanUsecase) {
    instance.activeLoanUsecase = activeLoanUsecase;
  }
}
