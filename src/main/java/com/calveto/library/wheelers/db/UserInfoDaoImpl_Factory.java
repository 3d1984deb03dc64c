/*
 * Creates UserInfoDaoImpl, which has no dependencies. get and newInstance both call its
 * no-argument constructor, giving a new DAO each time.
 */
package com.calveto.library.wheelers.db;

import dagger.internal.Factory;

public final class UserInfoDaoImpl_Factory implements Factory<UserInfoDaoImpl> {
  @Override
  public UserInfoDaoImpl get() {
    return newInstance();
  }

  public static UserInfoDaoImpl newInstance() {
    return new UserInfoDaoImpl();
  }

  private static final class InstanceHolder {
    static {
      new UserInfoDaoImpl_Factory();
    }
  }
}
