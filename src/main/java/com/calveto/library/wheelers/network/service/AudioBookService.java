/*
 * Retrofit endpoint that GETs the audiobook response from a URL the caller supplies, since the
 * annotation carries no path.
 */
package com.calveto.library.wheelers.network.service;

import com.calveto.library.wheelers.data.model.AudioBookResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AudioBookService {

    @GET
    Observable<AudioBookResponse> fetchAudioBooks(@Url String url);
}
