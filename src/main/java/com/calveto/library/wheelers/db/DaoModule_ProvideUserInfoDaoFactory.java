/*
 * Produces UserInfoDao. Each get takes a UserInfoDaoImpl from its provider, and
 * proxyProvideUserInfoDao passes it through DaoModule.provideUserInfoDao, returning the result as
 * is.
 */
package com.calveto.library.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvideUserInfoDaoFactory implements Factory<UserInfoDao> {
  private DaoModule module;

  private Provider<UserInfoDaoImpl> implProvider;

  public DaoModule_ProvideUserInfoDaoFactory(DaoModule module, Provider<UserInfoDaoImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static DaoModule_ProvideUserInfoDaoFactory create(
      DaoModule module, Provider<UserInfoDaoImpl> implProvider) {
    return new DaoModule_ProvideUserInfoDaoFactory(module, implProvider);
  }

  @Override
  public UserInfoDao get() {
    return proxyProvideUserInfoDao(module, implProvider.get());
  }

  public static UserInfoDao proxyProvideUserInfoDao(DaoModule instance, UserInfoDaoImpl impl) {
    // Stops a null from the module here with this message, before it reaches whoever injected
    // UserInfoDao.
    return Preconditions.checkNotNull(
        instance.provideUserInfoDao(impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
