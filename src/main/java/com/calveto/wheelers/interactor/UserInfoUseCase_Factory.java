/*
 * Builds UserInfoUseCase. get() takes a UserInfoDao from the provider and constructs a new use
 * case on each call, create wraps the provider, and newInstance builds from a DAO passed in
 * directly.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.db.UserInfoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoUseCase_Factory implements Factory<UserInfoUseCase> {
    private final Provider<UserInfoDao> userInfoDaoProvider;

    public UserInfoUseCase_Factory(Provider<UserInfoDao> userInfoDaoProvider) {
        this.userInfoDaoProvider = userInfoDaoProvider;
    }

    @Override
    public UserInfoUseCase get() {
        return newInstance(userInfoDaoProvider.get());
    }

    public static UserInfoUseCase_Factory create(Provider<UserInfoDao> userInfoDaoProvider) {
        return new UserInfoUseCase_Factory(userInfoDaoProvider);
    }

    public static UserInfoUseCase newInstance(UserInfoDao userInfoDao) {
        return new UserInfoUseCase(userInfoDao);
    }
}
