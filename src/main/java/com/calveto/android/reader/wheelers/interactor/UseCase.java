package com.calveto.android.reader.wheelers.interactor;

import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public abstract class UseCase<T, Params> {
    abstract Observable<T> buildUseCaseObservable(Params params);

    private final CompositeDisposable disposables;

    UseCase() {
        this.disposables = new CompositeDisposable();
    }

    protected void addDisposable(Disposable disposable) {
        Preconditions.checkNotNull(disposable);
        // After dispose(), the composite still accepts adds but disposes each new item at once, so
        // a disposed use case cannot be reused.
        Preconditions.checkNotNull(disposables);
        disposables.add(disposable);
    }

    /**
     * Dispose from current {@link CompositeDisposable}.
     */
    public void dispose() {
        // The guard makes repeated dispose calls harmless.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Executes the current use case.
     *
     * @param observer {@link DisposableObserver} which will be listening to the observable build
     *                 by {@link #buildUseCaseObservable(Object)} method.
     * @param params   Parameters (Optional) used to build/execute this use case.
     */
    public void execute(DisposableObserver<T> observer, Params params) {
        Timber.d("%s execute", this.getClass().getSimpleName());
        Preconditions.checkNotNull(observer);
        // Work runs on the IO scheduler and results reach the observer on the Android main thread,
        // so the observer may update the UI.
        final Observable<T> observable = this.buildUseCaseObservable(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Keeping the subscription is what lets dispose() cancel work still in flight.
        addDisposable(observable.subscribeWith(observer));
    }
}
