/*
 * Saves a playing-content progress record through PlayingContentDao and emits the saved record,
 * unwrapped from the DAO's Optional.
 */
package com.calveto.library.wheelers.interactor;

import androidx.annotation.NonNull;

import com.calveto.library.wheelers.data.model.PlayingContent;
import com.calveto.library.wheelers.db.PlayingContentDao;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class TrackingProgressUseCase extends UseCase<PlayingContent, PlayingContent> {
    @NonNull
    PlayingContentDao playingContentDao;

    @Inject
    public TrackingProgressUseCase(PlayingContentDao playingContentDao) {
        this.playingContentDao = playingContentDao;
    }

    @Override
    Observable<PlayingContent> buildObservable(PlayingContent request) {
        // The request object is what gets saved; the emitted value is what the DAO returns.
        return playingContentDao.save(request).map(new Function<Optional<PlayingContent>, PlayingContent>() {
            @Override
            public PlayingContent apply(Optional<PlayingContent> playingContentOptional) throws Exception {
                // Guava's get() throws when the Optional is absent, which turns an empty save
                // result into an error for the subscriber.
                return playingContentOptional.get();
            }
        });
    }
}
