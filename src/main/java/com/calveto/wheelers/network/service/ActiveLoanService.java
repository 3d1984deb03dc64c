/*
 * Declares one GET call whose full URL the caller passes in, returning active loans as an
 * Observable.
 */
package com.calveto.wheelers.network.service;

import com.calveto.wheelers.data.model.ActiveBookResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ActiveLoanService {

    @GET Observable<ActiveBookResponse> loanList(@Url String url);
}
