package com.calveto.library.android.eo.database.job;

import androidx.work.WorkManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class EPFGetDbShelfJob_MembersInjector implements MembersInjector<EPFGetDbShelfJob> {

  /**
   * Sets the package-visible field directly, so workManager must stay non-private.
   */
  public static @InjectedFieldSignature void injectWorkManager(EPFGetDbShelfJob instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

}
