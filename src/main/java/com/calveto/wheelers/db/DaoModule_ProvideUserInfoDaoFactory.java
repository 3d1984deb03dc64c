/*
 * Resolves a UserInfoDao for Dagger. get() obtains a UserInfoDaoImpl from its provider and passes
 * it through DaoModule.provideUserInfoDao. The static methods offer the same steps without a
 * factory.
 */
package com.calveto.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvideUserInfoDaoFactory implements Factory<UserInfoDao> {
  private final DaoModule module;

  private final Provider<UserInfoDaoImpl> daoProvider;

  public DaoModule_ProvideUserInfoDaoFactory(DaoModule module, Provider<UserInfoDaoImpl> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public UserInfoDao get() {
    return provideUserInfoDao(module, daoProvider.get());
  }

  public static DaoModule_ProvideUserInfoDaoFactory create(
      DaoModule module, Provider<UserInfoDaoImpl> daoProvider) {
    return new DaoModule_ProvideUserInfoDaoFactory(module, daoProvider);
  }

  public static UserInfoDao provideUserInfoDao(DaoModule instance, UserInfoDaoImpl dao) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideUserInfoDao(dao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
