/*
 * Looks up stored playing progress by content ID through the DAO, emitting an Optional, so a
 * missing record reaches the subscriber as an absent value rather than an error.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.db.PlayingContentDao;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ContentProgressUseCase extends UseCase<Optional<PlayingContent>,String> {
    PlayingContentDao playingContentDao;
    @Inject
    public ContentProgressUseCase(PlayingContentDao playingContentDao) {
        this.playingContentDao = playingContentDao;
    }

    @Override
    Observable<Optional<PlayingContent>> buildUseCaseObservable(final String contentId) {
        return playingContentDao.getDataObs("contentId", contentId);
    }
}
