/*
 * Cache-first lookup for audiobook details. If the stored detail carries a FindAway value, it is
 * emitted; otherwise reader info is fetched with the request's portal URL and book ID, and
 * ReaderInfoInsertFunction stores the response and emits the stored row.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.data.model.AudioBookDetail;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class DetailOrReaderInfoFunction implements Function<Optional<AudioBookDetail>, ObservableSource<AudioBookDetail>> {

    final AudioBookDetailForPlayerUseCase useCase;
    final AudioBookDetailForPlayerUseCase.Request request;

    DetailOrReaderInfoFunction(AudioBookDetailForPlayerUseCase useCase,AudioBookDetailForPlayerUseCase.Request request){
        this.useCase = useCase;
        this.request = request;
    }

    @Override public ObservableSource<AudioBookDetail> apply(Optional<AudioBookDetail> detail) throws Exception {
        // An absent detail and one without FindAway data are treated alike; both trigger the
        // network fetch.
        if(detail.isPresent() && detail.get().getFindAway()!=null) {
            return Observable.just(detail.get());
        } else {
            return AudioBookDetailForPlayerUseCase.getRepository(useCase).readerInfo(request.portalUrl,request.bookId).flatMap(new ReaderInfoInsertFunction(this));
        }
    }
}
