/*
 * Loads an audiobook's details for the player, network first: it requests reader info for the
 * book, stores the returned book through the detail DAO and emits the stored row. If any step
 * fails, it falls back to the locally stored detail for that book ID, but only when that copy has
 * a FindAway value; otherwise the original error is passed on. Static accessors expose the
 * repository and the DAO to the helper functions in this package.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.data.model.AudioBookDetail;
import com.calveto.wheelers.data.model.AudioBookResponse;
import com.calveto.wheelers.db.AudioBookDetailDao;
import com.calveto.wheelers.db.UserInfoDao;
import com.calveto.wheelers.repository.AudioBookRepository;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class AudioBookDetailForPlayerUseCase extends UseCase<AudioBookDetail, AudioBookDetailForPlayerUseCase.Request> {
  private AudioBookRepository mRepository;
  private UserInfoDao mUserInfoDao;
  private AudioBookDetailDao mAudioBookDetailDao;

  @Inject public AudioBookDetailForPlayerUseCase(AudioBookRepository repository, UserInfoDao userInfoDao, AudioBookDetailDao audioBookDetailDao) {
    mRepository = repository;
    mUserInfoDao = userInfoDao;
    mAudioBookDetailDao = audioBookDetailDao;
  }

  // accessors for the helper functions in this package
  static AudioBookDetailDao getAudioBookDetailDao(AudioBookDetailForPlayerUseCase useCase) {
    return useCase.mAudioBookDetailDao;
  }

  static AudioBookRepository getRepository(AudioBookDetailForPlayerUseCase useCase) {
    return useCase.mRepository;
  }

  @Override Observable<AudioBookDetail> buildUseCaseObservable(final Request r) {
    // Built before the request, but only subscribed to inside the error handler below, so the
    // stored copy is read only after a failure.
    final Observable<Optional<AudioBookDetail>> mDetailObs = mAudioBookDetailDao.getDataObs("bookId", r.bookId);

         return mRepository.readerInfo(r.portalUrl,r.bookId)
           .flatMap(new Function<AudioBookResponse, ObservableSource<AudioBookDetail>>() {
             @Override public ObservableSource<AudioBookDetail> apply(AudioBookResponse detail) throws Exception {
               return mAudioBookDetailDao.insertOrUpdateObs(detail.book).map(new Function<Optional<AudioBookDetail>, AudioBookDetail>() {
                 @Override public AudioBookDetail apply(Optional<AudioBookDetail> optional) throws Exception {
                   // Guava's Optional.get throws when the DAO returns an absent value; the
                   // resulting error also reaches the fallback below.
                   return optional.get();
                 }
               });
             }
           }).onErrorResumeNext(new Function<Throwable, ObservableSource<AudioBookDetail>>() {
               // falls back to the stored detail when it is usable, otherwise passes the error on
               @Override public ObservableSource<AudioBookDetail> apply(final Throwable throwable) throws Exception {
                 return mDetailObs.flatMap(new Function<Optional<AudioBookDetail>, ObservableSource<AudioBookDetail>>() {
                   @Override public ObservableSource<AudioBookDetail> apply(Optional<AudioBookDetail> detail) throws Exception {
                     if(detail.isPresent() && detail.get().getFindAway()!=null) {
                       return Observable.just(detail.get());
                     }
                     // The original failure is reported rather than a cache miss, so subscribers
                     // see why the network path failed.
                     return Observable.error(throwable);
                   }
                 });
               }
         });

  }

  /**
   * Input pair of portal URL and book ID; the helper functions in this package read the fields
   * directly.
   */
  public static class Request {
    String portalUrl;
    String bookId;
    public Request(String portalUrl, String bookId) {
      this.portalUrl = portalUrl;
      this.bookId = bookId;
    }
  }


}
