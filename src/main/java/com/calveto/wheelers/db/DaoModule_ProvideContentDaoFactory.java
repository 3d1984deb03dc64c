/*
 * Resolves a ContentDao for Dagger. Each get() takes a fresh ContentDaoImpl from the provider and
 * returns it through DaoModule.provideContentDao. The static helpers repeat that path for callers
 * without a factory.
 */
package com.calveto.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvideContentDaoFactory implements Factory<ContentDao> {
  private final DaoModule module;

  private final Provider<ContentDaoImpl> daoProvider;

  public DaoModule_ProvideContentDaoFactory(DaoModule module, Provider<ContentDaoImpl> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ContentDao get() {
    return provideContentDao(module, daoProvider.get());
  }

  public static DaoModule_ProvideContentDaoFactory create(
      DaoModule module, Provider<ContentDaoImpl> daoProvider) {
    return new DaoModule_ProvideContentDaoFactory(module, daoProvider);
  }

  public static ContentDao provideContentDao(DaoModule instance, ContentDaoImpl dao) {
    // Turns a null from the module method into a NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(
        instance.provideContentDao(dao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
