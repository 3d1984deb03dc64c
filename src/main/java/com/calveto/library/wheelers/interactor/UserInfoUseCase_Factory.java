/*
 * Dagger factory that builds a new UserInfoUseCase on each get(), taking the UserInfoDao from its
 * provider at that moment.
 */
package com.calveto.library.wheelers.interactor;

import com.calveto.library.wheelers.db.UserInfoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoUseCase_Factory implements Factory<UserInfoUseCase> {
  private Provider<UserInfoDao> userInfoDaoProvider;

  public UserInfoUseCase_Factory(Provider<UserInfoDao> userInfoDaoProvider) {
    this.userInfoDaoProvider = userInfoDaoProvider;
  }

  @Override
  public UserInfoUseCase get() {
    return newInstance(userInfoDaoProvider.get());
  }

  /**
   * Static path for callers that already hold a UserInfoDao.
   */
  public static UserInfoUseCase newInstance(UserInfoDao userInfoDao) {
    return new UserInfoUseCase(userInfoDao);
  }
}
