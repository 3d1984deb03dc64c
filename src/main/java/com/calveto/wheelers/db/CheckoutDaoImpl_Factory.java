/*
 * Supplies CheckoutDaoImpl instances for Dagger. The DAO needs no dependencies, so create() always
 * returns one shared factory, yet get() still builds a new DAO on each call.
 */
package com.calveto.wheelers.db;

import dagger.internal.Factory;

public final class CheckoutDaoImpl_Factory implements Factory<CheckoutDaoImpl> {
  @Override
  public CheckoutDaoImpl get() {
    return newInstance();
  }

  public static CheckoutDaoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckoutDaoImpl newInstance() {
    return new CheckoutDaoImpl();
  }

  /**
   * The JVM initialises this holder only on first use of create(), which makes the shared factory
   * lazy without any locking here.
   */
  private static final class InstanceHolder {
    private static final CheckoutDaoImpl_Factory INSTANCE = new CheckoutDaoImpl_Factory();
  }
}
