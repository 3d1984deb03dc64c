/*
 * Last step of the DetailOrReaderInfoFunction chain: unwraps the DAO's Optional result. An absent
 * value makes Guava's get throw, which errors the stream.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.data.model.AudioBookDetail;
import com.google.common.base.Optional;

import io.reactivex.functions.Function;

class OptionalValueFunction implements Function<Optional<AudioBookDetail>, AudioBookDetail> {

    final ReaderInfoInsertFunction parent;

    OptionalValueFunction(ReaderInfoInsertFunction parent){
        this.parent = parent;
    }

    @Override public AudioBookDetail apply(Optional<AudioBookDetail> optional) throws Exception {
        return optional.get();
    }
}
