/*
 * Retrofit endpoint that fetches the active-loan response with a GET to a URL the caller passes
 * whole.
 */
package com.calveto.library.wheelers.network.service;

import com.calveto.library.wheelers.data.model.ActiveBookResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ActiveLoanService {
    @GET
    Observable<ActiveBookResponse> fetchActiveLoans(@Url String url);
}
