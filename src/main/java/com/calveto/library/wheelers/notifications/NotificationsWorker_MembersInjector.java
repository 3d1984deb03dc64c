/*
 * Dagger members injector that fills three fields of a NotificationsWorker: the loan use case, the
 * notification manager and the clock. injectMembers pulls one value from each provider in that
 * order and writes it through the matching static setter. A component can also call a setter alone
 * to set one field with a value it already holds. The setters write the fields directly, so those
 * fields cannot be private.
 */
package com.calveto.library.wheelers.notifications;

import androidx.core.app.NotificationManagerCompat;

import com.calveto.library.wheelers.interactor.ActiveLoanUsecase;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.time.Clock;

import javax.inject.Provider;

public final class NotificationsWorker_MembersInjector implements MembersInjector<NotificationsWorker> {
  private final Provider<ActiveLoanUsecase> activeLoanUsecaseProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<Clock> clockProvider;

  public NotificationsWorker_MembersInjector(Provider<ActiveLoanUsecase> activeLoanUsecaseProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider, Provider<Clock> clockProvider) {
    this.activeLoanUsecaseProvider = activeLoanUsecaseProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Each call asks every provider again; whether the values are new objects depends on how each
   * binding is scoped.
   */
  @Override
  public void injectMembers(NotificationsWorker instance) {
    injectActiveLoanUsecase(instance, activeLoanUsecaseProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectClock(instance, clockProvider.get());
  }
  /**
   * Records the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.calveto.library.wheelers.notifications.NotificationsWorker.activeLoanUsecase")
  public static void injectActiveLoanUsecase(NotificationsWorker instance, ActiveLoanUsecase activeLoanUsecase) {
    instance.activeLoanUsecase = activeLoanUsecase;
  }

  @InjectedFieldSignature("com.calveto.library.wheelers.notifications.NotificationsWorker.notificationManager")
  public static void injectNotificationManager(NotificationsWorker instance, NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  @InjectedFieldSignature("com.calveto.library.wheelers.notifications.NotificationsWorker.clock")
  public static void injectClock(NotificationsWorker instance, Clock clock) {
    instance.clock = clock;
  }
}
