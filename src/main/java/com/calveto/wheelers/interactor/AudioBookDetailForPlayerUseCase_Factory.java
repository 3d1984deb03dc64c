/*
 * Builds AudioBookDetailForPlayerUseCase from three providers. get() draws a repository, a
 * user-info DAO and a detail DAO on each call and constructs a new use case. create wraps the
 * providers, and newInstance constructs from values passed in directly.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.db.AudioBookDetailDao;
import com.calveto.wheelers.db.UserInfoDao;
import com.calveto.wheelers.repository.AudioBookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookDetailForPlayerUseCase_Factory implements Factory<AudioBookDetailForPlayerUseCase> {
    private final Provider<AudioBookRepository> repositoryProvider;
    private final Provider<UserInfoDao> userInfoDaoProvider;
    private final Provider<AudioBookDetailDao> audioBookDetailDaoProvider;

    public AudioBookDetailForPlayerUseCase_Factory(Provider<AudioBookRepository> repositoryProvider, Provider<UserInfoDao> userInfoDaoProvider, Provider<AudioBookDetailDao> audioBookDetailDaoProvider) {
        this.repositoryProvider = repositoryProvider;
        this.userInfoDaoProvider = userInfoDaoProvider;
        this.audioBookDetailDaoProvider = audioBookDetailDaoProvider;
    }

    @Override
    public AudioBookDetailForPlayerUseCase get() {
        // Providers are called in constructor-argument order: repository, user-info DAO, then
        // detail DAO. A new instance is returned on every call, since this factory caches nothing.
        return newInstance(repositoryProvider.get(), userInfoDaoProvider.get(), audioBookDetailDaoProvider.get());
    }

    public static AudioBookDetailForPlayerUseCase_Factory create(Provider<AudioBookRepository> repositoryProvider, Provider<UserInfoDao> userInfoDaoProvider, Provider<AudioBookDetailDao> audioBookDetailDaoProvider) {
        return new AudioBookDetailForPlayerUseCase_Factory(repositoryProvider, userInfoDaoProvider, audioBookDetailDaoProvider);
    }

    /**
     * Lets callers supply dependencies they already hold, without using the providers.
     */
    public static AudioBookDetailForPlayerUseCase newInstance(AudioBookRepository repository, UserInfoDao userInfoDao, AudioBookDetailDao audioBookDetailDao) {
        return new AudioBookDetailForPlayerUseCase(repository, userInfoDao, audioBookDetailDao);
    }
}
