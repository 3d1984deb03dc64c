/*
 * Dagger factory for UserInfoDaoImpl: get() and newInstance() build a new object on every call,
 * while create() returns one shared factory that the nested holder class creates lazily.
 */
package com.calveto.wheelers.db;

import dagger.internal.Factory;

public final class UserInfoDaoImpl_Factory implements Factory<UserInfoDaoImpl> {
  @Override
  public UserInfoDaoImpl get() {
    return newInstance();
  }

  public static UserInfoDaoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserInfoDaoImpl newInstance() {
    return new UserInfoDaoImpl();
  }

  private static final class InstanceHolder {
    private static final UserInfoDaoImpl_Factory INSTANCE = new UserInfoDaoImpl_Factory();
  }
}
