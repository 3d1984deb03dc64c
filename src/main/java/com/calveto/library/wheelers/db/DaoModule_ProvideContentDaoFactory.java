/*
 * Produces ContentDao by taking a ContentDaoImpl from its provider on each get. It routes that
 * impl through DaoModule.provideContentDao, which returns the same object.
 */
package com.calveto.library.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvideContentDaoFactory implements Factory<ContentDao> {
  private DaoModule module;

  private Provider<ContentDaoImpl> implProvider;

  public DaoModule_ProvideContentDaoFactory(DaoModule module, Provider<ContentDaoImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ContentDao get() {
    return proxyProvideContentDao(module, implProvider.get());
  }

  public static ContentDao proxyProvideContentDao(DaoModule instance, ContentDaoImpl impl) {
    // Throws with this message if the module method yields null.
    return Preconditions.checkNotNull(
        instance.provideContentDao(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
