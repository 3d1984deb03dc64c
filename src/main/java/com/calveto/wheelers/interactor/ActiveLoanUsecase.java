/*
 * Turns a portal's active-loan response into a list of shelf entries by mapping the repository
 * observable, stamping each entry with the portal URL it came from.
 */
package com.calveto.wheelers.interactor;

import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.data.model.ActiveBookResponse;
import com.calveto.wheelers.repository.ActiveLoanReponsitory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import javax.inject.Inject;

public class ActiveLoanUsecase extends UseCase<ArrayList<EPFShelfEntry>,String> {
    ActiveLoanReponsitory mActiveLoanReponsitory;

    @Inject
    public ActiveLoanUsecase(ActiveLoanReponsitory activeLoanReponsitory){
       this.mActiveLoanReponsitory = activeLoanReponsitory;
    }
    @Override
    public Observable<ArrayList<EPFShelfEntry>> buildUseCaseObservable(final String portalUrl) {
        return mActiveLoanReponsitory.loanList(portalUrl).map(new Function<ActiveBookResponse, ArrayList<EPFShelfEntry>>() {
            @Override
            public ArrayList<EPFShelfEntry> apply(final ActiveBookResponse activeBookResponse) {
                // A new list is built, but it holds the response's own entry objects, changed in
                // place; an empty resultList yields an empty list. Example: two entries from
                // portal P give a list of two, both with portal URL P.
                ArrayList<EPFShelfEntry> books = new ArrayList<>();
                for (EPFShelfEntry book: activeBookResponse.resultList) {
                    book.setPortalUrl(portalUrl);
                    books.add(book);
                }
                return books;
            }
        });
    }

}
