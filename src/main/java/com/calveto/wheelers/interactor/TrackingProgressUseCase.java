/*
 * Saves a playing-progress record through the DAO and emits the row the DAO returns after the
 * insert or update.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.data.model.PlayingContent;
import com.calveto.wheelers.db.PlayingContentDao;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class TrackingProgressUseCase extends UseCase<PlayingContent,PlayingContent> {
    PlayingContentDao playingContentDao;

    @Inject
    public TrackingProgressUseCase(PlayingContentDao playingContentDao) {
        this.playingContentDao = playingContentDao;
    }

    @Override
    Observable<PlayingContent> buildUseCaseObservable(final PlayingContent playingContent) {
        return playingContentDao.insertOrUpdateObs(playingContent).map(new Function<Optional<PlayingContent>, PlayingContent>() {
            @Override
            public PlayingContent apply(final Optional<PlayingContent> playingContentOptional) throws Exception {
                // An absent result makes Guava's Optional.get throw, so the subscriber gets
                // onError instead of a value.
                return playingContentOptional.get();
            }
        });
    }
}
