/*
 * Repository contract for one page of audiobooks, taking the page, page size and sort as strings.
 */
package com.calveto.library.wheelers.repository;

import com.calveto.library.wheelers.data.model.AudioBookResponse;

import io.reactivex.Observable;

public interface AudioBookRepository {

    Observable<AudioBookResponse> fetchAudioBooks(String page, String limit, String sort);
}
