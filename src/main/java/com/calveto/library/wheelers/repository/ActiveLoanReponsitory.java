/*
 * Repository contract that gives a patron's active loans as an Observable response.
 */
package com.calveto.library.wheelers.repository;

import com.calveto.library.wheelers.data.model.ActiveBookResponse;

import io.reactivex.Observable;

public interface ActiveLoanReponsitory {

    Observable<ActiveBookResponse> fetchActiveLoans(String patron);
}
