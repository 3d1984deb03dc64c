/*
 * Resolves a CheckoutDao for Dagger. get() takes a CheckoutDaoImpl from the provider and routes it
 * through DaoModule.provideCheckoutDao. create and the static provide method expose the same path
 * without an existing factory.
 */
package com.calveto.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvideCheckoutDaoFactory implements Factory<CheckoutDao> {
  private final DaoModule module;

  private final Provider<CheckoutDaoImpl> daoProvider;

  public DaoModule_ProvideCheckoutDaoFactory(
      DaoModule module, Provider<CheckoutDaoImpl> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public CheckoutDao get() {
    return provideCheckoutDao(module, daoProvider.get());
  }

  public static DaoModule_ProvideCheckoutDaoFactory create(
      DaoModule module, Provider<CheckoutDaoImpl> daoProvider) {
    return new DaoModule_ProvideCheckoutDaoFactory(module, daoProvider);
  }

  public static CheckoutDao provideCheckoutDao(DaoModule instance, CheckoutDaoImpl dao) {
    // A null from the module stops here with a NullPointerException carrying this message rather
    // than reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideCheckoutDao(dao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
