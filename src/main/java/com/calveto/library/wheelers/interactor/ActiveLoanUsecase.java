/*
 * Turns the repository's active-loan response for a portal into a list of shelf entries, each
 * tagged with the request's portal URL and library id.
 */
package com.calveto.library.wheelers.interactor;

import androidx.annotation.NonNull;

import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.library.wheelers.data.model.ActiveBookResponse;
import com.calveto.library.wheelers.repository.ActiveLoanReponsitory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import javax.inject.Inject;

public class ActiveLoanUsecase extends UseCase<ArrayList<EPFShelfEntry>, ActiveLoanUsecase.Request> {
    /**
     * Carries the portal to query and the library id to stamp on every result; its package-private
     * fields are read by buildObservable.
     */
    public static class Request {
        String portalUrl;
        int libraryId;

        public Request(String portalUrl, int libraryId) {
            this.portalUrl = portalUrl;
            this.libraryId = libraryId;
        }
    }


    @NonNull
    ActiveLoanReponsitory repository;

    @Inject
    public ActiveLoanUsecase(@NonNull ActiveLoanReponsitory repository) {
        this.repository = repository;
    }

    @Override
    public Observable<ArrayList<EPFShelfEntry>> buildObservable(final Request request) {
        // Only portalUrl reaches the repository; libraryId is used just to tag the mapped entries.
        return repository.fetchActiveLoans(request.portalUrl).map(new Function<ActiveBookResponse, ArrayList<EPFShelfEntry>>() {
            @Override
            public ArrayList apply(ActiveBookResponse activeBookResponse) throws Exception {
                ArrayList shelfEntries = new ArrayList();
                for (EPFShelfEntry component : activeBookResponse.resultList) {
                    // Entries are changed in place and added to a new list, so two loans fetched
                    // with library id 5 both come back with library id 5.
                    component.setPortalUrl(request.portalUrl);
                    component.setLibraryId(request.libraryId);
                    shelfEntries.add(component);
                }
                return shelfEntries;
            }
        });
    }
}
