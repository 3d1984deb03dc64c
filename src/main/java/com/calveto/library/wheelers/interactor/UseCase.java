package com.calveto.library.wheelers.interactor;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Abstract class for a Use Case (Interactor in terms of Clean Architecture).
 */
public abstract class UseCase <T, Params>{

    /**
     * Held so unsubscribe can dispose every subscription of this use case in one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public UseCase() {

    }

    /**
     * Builds the Observable that does this use case's work for the given params.
     */
    abstract Observable<T> buildObservable(Params params);

    /**
     * Disposing only when not yet disposed keeps repeated calls from acting twice.
     */
    public void unsubscribe() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
