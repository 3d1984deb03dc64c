/*
 * Dagger factory that creates a new AudioBookDetailForPlayerUseCase on each get(). It takes the
 * repository, the user info DAO and the detail DAO from their providers at call time, in the
 * constructor's parameter order.
 */
package com.calveto.library.wheelers.interactor;

import com.calveto.library.wheelers.db.AudioBookDetailDao;
import com.calveto.library.wheelers.db.UserInfoDao;
import com.calveto.library.wheelers.repository.AudioBookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookDetailForPlayerUseCase_Factory implements Factory<AudioBookDetailForPlayerUseCase> {
  private Provider<AudioBookRepository> repositoryProvider;

  private Provider<UserInfoDao> userInfoDaoProvider;

  private Provider<AudioBookDetailDao> detailDaoProvider;

  public AudioBookDetailForPlayerUseCase_Factory(Provider<AudioBookRepository> repositoryProvider,
      Provider<UserInfoDao> userInfoDaoProvider, Provider<AudioBookDetailDao> detailDaoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userInfoDaoProvider = userInfoDaoProvider;
    this.detailDaoProvider = detailDaoProvider;
  }

  @Override
  public AudioBookDetailForPlayerUseCase get() {
    // All three providers are asked again on every call, so whether instances are shared depends
    // on how those providers are scoped.
    return newInstance(repositoryProvider.get(), userInfoDaoProvider.get(), detailDaoProvider.get());
  }

  /**
   * Lets callers build the use case from instances they already hold.
   */
  public static AudioBookDetailForPlayerUseCase newInstance(AudioBookRepository repository,
      UserInfoDao userInfoDao, AudioBookDetailDao detailDao) {
    return new AudioBookDetailForPlayerUseCase(repository, userInfoDao, detailDao);
  }
}
