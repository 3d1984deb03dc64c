/*
 * Dagger members injector for EPFGetDbShelfJob. injectMembers takes a WorkManager from the
 * provider and writes it straight into the job's package-visible field.
 */
package com.calveto.android.eo.database.job;

import androidx.work.WorkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPFGetDbShelfJob_MembersInjector implements MembersInjector<EPFGetDbShelfJob> {
  private final Provider<WorkManager> workManagerProvider;

  public EPFGetDbShelfJob_MembersInjector(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static MembersInjector<EPFGetDbShelfJob> create(Provider<WorkManager> workManagerProvider) {
    return new EPFGetDbShelfJob_MembersInjector(workManagerProvider);
  }

  @Override
  public void injectMembers(EPFGetDbShelfJob instance) {
    injectWorkManager(instance, workManagerProvider.get());
  }

  public static void injectWorkManager(EPFGetDbShelfJob instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}
