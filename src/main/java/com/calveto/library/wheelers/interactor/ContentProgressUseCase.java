/*
 * Looks up stored playback content by matching the request string against contentId, and emits the
 * DAO's Optional result unchanged.
 */
package com.calveto.library.wheelers.interactor;

import androidx.annotation.NonNull;

import com.calveto.library.wheelers.data.model.PlayingContent;
import com.calveto.library.wheelers.db.PlayingContentDao;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ContentProgressUseCase extends UseCase<Optional<PlayingContent>, String> {
    @NonNull
    PlayingContentDao playingContentDao;

    @Inject
    public ContentProgressUseCase(PlayingContentDao playingContentDao) {
        this.playingContentDao = playingContentDao;
    }

    @Override
    Observable<Optional<PlayingContent>> buildObservable(String request) {
        // There is no mapping or fallback, so DAO errors reach the subscriber as they are.
        return playingContentDao.findBy("contentId", request);
    }
}
