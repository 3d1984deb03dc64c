/*
 * Dagger members injector for ActiveLoanIntentService. Its static helpers assign the two @Inject
 * fields directly, which works because those fields are package-private and this class is in the
 * same package.
 */
package com.calveto.library.wheelers.interactor;

import com.calveto.library.wheelers.db.UserInfoDao;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class ActiveLoanIntentService_MembersInjector implements MembersInjector<ActiveLoanIntentService> {
  @Override
  public void injectMembers(ActiveLoanIntentService instance) {
  }

  /**
   * The annotation records the fully qualified field that each helper writes.
   */
  @InjectedFieldSignature("com.calveto.library.wheelers.interactor.ActiveLoanIntentService.userInfoDao")
  public static void injectUserInfoDao(ActiveLoanIntentService instance, UserInfoDao userInfoDao) {
    instance.userInfoDao = userInfoDao;
  }

  @InjectedFieldSignature("com.calveto.library.wheelers.interactor.ActiveLoanIntentService.activeLoanUsecase")
  public static void injectActiveLoanUsecase(ActiveLoanIntentService instance,
      ActiveLoanUsecase activeLoanUsecase) {
    instance.activeLoanUsecase = activeLoanUsecase;
  }
}
