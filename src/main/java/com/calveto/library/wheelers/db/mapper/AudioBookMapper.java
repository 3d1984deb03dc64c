/*
 * Converts between stored RAudioBookDetail records and AudioBookDetail models: toModel hands back
 * the detail held inside the record, and toRealm wraps a model in a new record.
 */
package com.calveto.library.wheelers.db.mapper;

import com.calveto.library.wheelers.data.model.AudioAuthor;
import com.calveto.library.wheelers.data.model.AudioBookDetail;
import com.calveto.library.wheelers.db.realmobj.RAudioBookDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AudioBookMapper implements ObjectMapper<RAudioBookDetail, AudioBookDetail> {

    @Inject
    public AudioBookMapper() {
    }

    @Override public AudioBookDetail toModel(RAudioBookDetail realmObject) {
        AudioBookDetail bookDetail = realmObject.getAudioBookDetail();

        // Copies the record's authors into a plain ArrayList that is set on that same detail
        // object; getAuthors must be non-null, which the model-taking constructor guarantees.
        List<AudioAuthor> authors = new ArrayList<>();
        authors.addAll(realmObject.getAuthors());
        bookDetail.setAuthors(authors);
        return bookDetail;
    }

    @Override public RAudioBookDetail toRealm(AudioBookDetail model) {
        RAudioBookDetail rAudioBookDetail = new RAudioBookDetail(model);
        return rAudioBookDetail;
    }
}
