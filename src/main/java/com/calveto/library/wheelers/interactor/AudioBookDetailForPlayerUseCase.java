/*
 * Fetches an audiobook's details for the player, saves them to the local detail store and emits
 * the saved copy. If the fetch or the save fails, it falls back to the stored detail for the same
 * product. It does so only when that copy has FindAway data; otherwise the original error is
 * passed on.
 */
package com.calveto.library.wheelers.interactor;

import androidx.annotation.NonNull;

import com.calveto.library.wheelers.data.model.AudioBookDetail;
import com.calveto.library.wheelers.db.AudioBookDetailDao;
import com.calveto.library.wheelers.db.UserInfoDao;
import com.calveto.library.wheelers.repository.AudioBookRepository;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import javax.inject.Inject;

public class AudioBookDetailForPlayerUseCase extends UseCase<AudioBookDetail, AudioBookDetailForPlayerUseCase.Request> {
    /**
     * The fields are package-private and there is no constructor, so code in this package sets
     * userId, productId and locale directly.
     */
    public static class Request {
        String userId;
        String productId;
        String locale;
    }

    @NonNull
    private AudioBookRepository repository;
    @NonNull
    private UserInfoDao userInfoDao;
    @NonNull
    private AudioBookDetailDao detailDao;

    @Inject
    public AudioBookDetailForPlayerUseCase(@NonNull AudioBookRepository repository, UserInfoDao userInfoDao, AudioBookDetailDao detailDao) {
        this.repository = repository;
        this.userInfoDao = userInfoDao;
        this.detailDao = detailDao;
    }

    @Override
    Observable<AudioBookDetail> buildObservable(Request request) {
        // This stored-detail lookup is subscribed to only in the error path below.
        Observable<Optional<AudioBookDetail>> currentDetail = detailDao.findBy("productId", request.productId);
        // If save emits an absent Optional, get() throws, and that error also goes to the
        // fallback.
        return repository.fetchAudioBooks(request.userId, request.productId, request.locale).flatMap(audioBookResponse -> detailDao.save(audioBookResponse.book).map(listOptional -> listOptional.get())).onErrorResumeNext(throwable -> currentDetail.flatMap(detailOptional -> {
            // Fall back to the stored detail when it already carries FindAway data
            if (detailOptional.isPresent() && detailOptional.get().getFindAway() != null) {
                return Observable.just(detailOptional.get());
            } else {
                return Observable.error(throwable);
            }
        }));

    }
}
