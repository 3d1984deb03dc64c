/*
 * Middle step of the DetailOrReaderInfoFunction chain: stores the fetched book through the detail
 * DAO, reached via the parent's use case. OptionalValueFunction then maps the stored Optional to
 * its value.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.data.model.AudioBookDetail;
import com.calveto.wheelers.data.model.AudioBookResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ReaderInfoInsertFunction implements Function<AudioBookResponse, ObservableSource<AudioBookDetail>>  {

    final DetailOrReaderInfoFunction parent;

    ReaderInfoInsertFunction(DetailOrReaderInfoFunction parent){
        this.parent = parent;
    }

    @Override public ObservableSource<AudioBookDetail> apply(AudioBookResponse detail) throws Exception {
        return AudioBookDetailForPlayerUseCase.getAudioBookDetailDao(parent.useCase).insertOrUpdateObs(detail.book).map(new OptionalValueFunction(this));
    }
}
