/*
 * Resolves an AudioBookDetailDao for Dagger. get() obtains an AudioBookDetailDaoImpl from its
 * provider and passes it through DaoModule.provideAudioBookDetailDao. The static methods run the
 * same steps without needing a factory instance.
 */
package com.calveto.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvideAudioBookDetailDaoFactory implements Factory<AudioBookDetailDao> {
  private final DaoModule module;

  private final Provider<AudioBookDetailDaoImpl> daoProvider;

  public DaoModule_ProvideAudioBookDetailDaoFactory(
      DaoModule module, Provider<AudioBookDetailDaoImpl> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public AudioBookDetailDao get() {
    return provideAudioBookDetailDao(module, daoProvider.get());
  }

  public static DaoModule_ProvideAudioBookDetailDaoFactory create(
      DaoModule module, Provider<AudioBookDetailDaoImpl> daoProvider) {
    return new DaoModule_ProvideAudioBookDetailDaoFactory(module, daoProvider);
  }

  public static AudioBookDetailDao provideAudioBookDetailDao(
      DaoModule instance, AudioBookDetailDaoImpl dao) {
    // If the module method returns null, this throws a NullPointerException with the message
    // below, so null is never injected.
    return Preconditions.checkNotNull(
        instance.provideAudioBookDetailDao(dao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
