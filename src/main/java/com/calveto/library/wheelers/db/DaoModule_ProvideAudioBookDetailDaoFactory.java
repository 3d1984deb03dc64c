/*
 * Produces AudioBookDetailDao from DaoModule. Each get fetches an AudioBookDetailDaoImpl from its
 * provider and passes it, with the module, to proxyProvideAudioBookDetailDao, which calls the
 * module method.
 */
package com.calveto.library.wheelers.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_ProvideAudioBookDetailDaoFactory implements Factory<AudioBookDetailDao> {
  private DaoModule module;

  private Provider<AudioBookDetailDaoImpl> implProvider;

  public DaoModule_ProvideAudioBookDetailDaoFactory(
      DaoModule module, Provider<AudioBookDetailDaoImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static DaoModule_ProvideAudioBookDetailDaoFactory create(
      DaoModule module, Provider<AudioBookDetailDaoImpl> implProvider) {
    return new DaoModule_ProvideAudioBookDetailDaoFactory(module, implProvider);
  }

  @Override
  public AudioBookDetailDao get() {
    return proxyProvideAudioBookDetailDao(module, implProvider.get());
  }

  public static AudioBookDetailDao proxyProvideAudioBookDetailDao(
      DaoModule instance, AudioBookDetailDaoImpl impl) {
    // A null from the module method fails here with this message, instead of reaching the code
    // that asked for the DAO as a later NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideAudioBookDetailDao(impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
