/*
 * Tells Dagger which implementation to hand out for each of the four DAO interfaces. Each method
 * returns the injected impl unchanged, so the impl's own @Inject constructor decides how it is
 * built.
 */
package com.calveto.library.wheelers.db;

import androidx.annotation.NonNull;

import dagger.Provides;

@dagger.Module
public class DaoModule {

    @Provides
    UserInfoDao provideUserInfoDao(@NonNull final UserInfoDaoImpl impl) {
        return impl;
    }

    @Provides
    PlayingContentDao providePlayingContentDao(@NonNull final PlayingContentDaoImpl impl) {
        return impl;
    }

    @Provides
    ContentDao provideContentDao(@NonNull final ContentDaoImpl impl) {
        return impl;
    }

    @Provides
    AudioBookDetailDao provideAudioBookDetailDao(@NonNull final AudioBookDetailDaoImpl impl) {
        return impl;
    }
}
