/*
 * Tells Dagger which implementation backs each DAO interface. Every provider method returns the
 * injected implementation unchanged, so rebinding an interface means changing only the parameter
 * type here.
 */
package com.calveto.wheelers.db;

import dagger.Provides;

@dagger.Module
public class DaoModule {

    @Provides
    UserInfoDao provideUserInfoDao(UserInfoDaoImpl impl) {
        return impl;
    }

    @Provides
    PlayingContentDao providePlayingContentDao(PlayingContentDaoImpl impl) {
        return impl;
    }

    @Provides
    ContentDao provideContentDao(ContentDaoImpl impl) {
        return impl;
    }

    @Provides
    AudioBookDetailDao provideAudioBookDetailDao(AudioBookDetailDaoImpl impl) {
        return impl;
    }

    @Provides
    CheckoutDao provideCheckoutDao(CheckoutDaoImpl impl) {
        return impl;
    }
}
