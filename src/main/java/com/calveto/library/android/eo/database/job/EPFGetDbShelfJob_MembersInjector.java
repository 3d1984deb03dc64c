/*
 * Members injector for EPFGetDbShelfJob: injectMembers takes one WorkManager from the provider and
 * assigns it to the job's workManager field through injectWorkManager.
 */
package com.calveto.library.android.eo.database.job;

import androidx.work.WorkManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class EPFGetDbShelfJob_MembersInjector implements MembersInjector<EPFGetDbShelfJob> {
  private final Provider<WorkManager> workManagerProvider;

  public EPFGetDbShelfJob_MembersInjector(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public void injectMembers(EPFGetDbShelfJob instance) {
    injectWorkManager(instance, workManagerProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-private and this class
   * shares its package.
   */
  public static @InjectedFieldSignature("com.calveto.library.android.eo.database.job.EPFGetDbShelfJob.workManager") void injectWorkManager(EPFGetDbShelfJob instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

}
