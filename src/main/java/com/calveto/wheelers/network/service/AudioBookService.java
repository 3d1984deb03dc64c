/*
 * Declares one GET call whose full URL the caller supplies, emitting the audiobook response as an
 * Observable.
 */
package com.calveto.wheelers.network.service;

import com.calveto.wheelers.data.model.AudioBookResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AudioBookService{

    @GET Observable<AudioBookResponse> readerInfo(@Url String url);
}
