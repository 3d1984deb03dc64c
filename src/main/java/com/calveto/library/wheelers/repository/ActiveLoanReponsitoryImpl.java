/*
 * Repository that builds the active-loan URL for a patron with PortalUrlHelper and passes it to
 * the Retrofit service, returning the service's Observable unchanged.
 */
package com.calveto.library.wheelers.repository;

import androidx.annotation.NonNull;

import com.calveto.library.wheelers.data.model.ActiveBookResponse;
import com.calveto.library.wheelers.network.service.ActiveLoanService;
import com.calveto.library.wheelers.util.PortalUrlHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ActiveLoanReponsitoryImpl implements ActiveLoanReponsitory{

    @NonNull ActiveLoanService service;

    @Inject
    public ActiveLoanReponsitoryImpl(ActiveLoanService service){
        this.service = service;
    }

    @Override
    public Observable<ActiveBookResponse> fetchActiveLoans(String patron) {
        // The URL is built now, but the GET runs only when the Observable is subscribed.
        return service.fetchActiveLoans(PortalUrlHelper.getActiveLoanUrl(patron));
    }
}
