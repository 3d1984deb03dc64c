/*
 * Produces PlayingContentDao. create builds the factory from a module and an impl provider. Each
 * get takes a PlayingContentDaoImpl from that provider and hands it to the module's
 * providePlayingContentDao.
 */
package com.calveto.library.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvidePlayingContentDaoFactory implements Factory<PlayingContentDao> {
  private DaoModule module;

  private Provider<PlayingContentDaoImpl> implProvider;

  public DaoModule_ProvidePlayingContentDaoFactory(
      DaoModule module, Provider<PlayingContentDaoImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static DaoModule_ProvidePlayingContentDaoFactory create(
      DaoModule module, Provider<PlayingContentDaoImpl> implProvider) {
    return new DaoModule_ProvidePlayingContentDaoFactory(module, implProvider);
  }

  @Override
  public PlayingContentDao get() {
    return proxyProvidePlayingContentDao(module, implProvider.get());
  }

  public static PlayingContentDao proxyProvidePlayingContentDao(
      DaoModule instance, PlayingContentDaoImpl impl) {
    // checkNotNull turns a null from the module into an immediate error carrying this message,
    // rather than a later NullPointerException at the injection site.
    return Preconditions.checkNotNull(
        instance.providePlayingContentDao(impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
