/*
 * Fills the two injected fields of ActiveLoanIntentService from providers. Each injectMembers call
 * asks each provider for a fresh value and writes it straight into the package-visible field, the
 * use case first and then the user-info DAO.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.db.UserInfoDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveLoanIntentService_MembersInjector implements MembersInjector<ActiveLoanIntentService> {
    private final Provider<ActiveLoanUsecase> mActiveLoanUsecaseProvider;
    private final Provider<UserInfoDao> mUserInfoDaoProvider;

    public ActiveLoanIntentService_MembersInjector(Provider<ActiveLoanUsecase> mActiveLoanUsecaseProvider, Provider<UserInfoDao> mUserInfoDaoProvider) {
        this.mActiveLoanUsecaseProvider = mActiveLoanUsecaseProvider;
        this.mUserInfoDaoProvider = mUserInfoDaoProvider;
    }

    /**
     * Same as the constructor; the providers are kept for later injectMembers calls.
     */
    public static MembersInjector<ActiveLoanIntentService> create(Provider<ActiveLoanUsecase> mActiveLoanUsecaseProvider, Provider<UserInfoDao> mUserInfoDaoProvider) {
        return new ActiveLoanIntentService_MembersInjector(mActiveLoanUsecaseProvider, mUserInfoDaoProvider);
    }

    @Override
    public void injectMembers(ActiveLoanIntentService instance) {
        injectMActiveLoanUsecase(instance, mActiveLoanUsecaseProvider.get());
        injectMUserInfoDao(instance, mUserInfoDaoProvider.get());
    }

    /**
     * These static setters inject a value without going through a provider, overwriting whatever
     * the field held.
     */
    public static void injectMActiveLoanUsecase(ActiveLoanIntentService instance, ActiveLoanUsecase mActiveLoanUsecase) {
        instance.mActiveLoanUsecase = mActiveLoanUsecase;
    }

    public static void injectMUserInfoDao(ActiveLoanIntentService instance, UserInfoDao mUserInfoDao) {
        instance.mUserInfoDao = mUserInfoDao;
    }
}
