/*
 * Resolves a PlayingContentDao for Dagger. get() asks the provider for a PlayingContentDaoImpl and
 * hands it to DaoModule.providePlayingContentDao. The static create and provide methods let the
 * same wiring run from outside a factory instance.
 */
package com.calveto.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvidePlayingContentDaoFactory implements Factory<PlayingContentDao> {
  private final DaoModule module;

  private final Provider<PlayingContentDaoImpl> daoProvider;

  public DaoModule_ProvidePlayingContentDaoFactory(
      DaoModule module, Provider<PlayingContentDaoImpl> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public PlayingContentDao get() {
    return providePlayingContentDao(module, daoProvider.get());
  }

  public static DaoModule_ProvidePlayingContentDaoFactory create(
      DaoModule module, Provider<PlayingContentDaoImpl> daoProvider) {
    return new DaoModule_ProvidePlayingContentDaoFactory(module, daoProvider);
  }

  public static PlayingContentDao providePlayingContentDao(
      DaoModule instance, PlayingContentDaoImpl dao) {
    // A module method returning null makes this throw a NullPointerException with the message
    // given, so no null binding escapes.
    return Preconditions.checkNotNull(
        instance.providePlayingContentDao(dao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
