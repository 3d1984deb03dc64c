/*
 * Reads, writes and deletes Realm objects of one class, finding them by a single field name and
 * string value. The blocking methods share the Realm that connect() opens and close() releases, so
 * connect() must come first. The Obs variants pass a function to RealmObjectObservable, which
 * supplies the Realm it runs on.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.util.RealmObjectObservable;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmObject;

import rx.functions.Func1;

public class DaoImpl<T extends RealmObject> implements Dao<T> {

    /**
     * Set only by connect(); until then getData, delete and insertOrUpdate fail with a
     * NullPointerException.
     */
    Realm mRealm;
    Class<T> mTClass;

    public DaoImpl(Class<T> TClass) {
        mTClass = TClass;
    }

    @Override
    public Observable<Optional<T>> getDataObs(final String key, final String value) {
        return RealmObjectObservable.object(new Func1<Realm, T>() {
            @Override
            public T call(Realm realm) {
                T queriedT = realm.where(mTClass).equalTo(key, value).findFirst();
                // findFirst yields null when no row matches, and that null passes straight
                // through. A match is copied out as an unmanaged object, so it stays usable after
                // the Realm closes.
                return queriedT != null ? realm.copyFromRealm(queriedT) : queriedT;
            }
        });
    }

    @Override
    public T getData(final String key, final String value) {
        T queriedT = mRealm.where(mTClass).equalTo(key, value).findFirst();
        return queriedT != null ? mRealm.copyFromRealm(queriedT) : queriedT;
    }

    @Override
    public void delete(final String key, final String value) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every matching row, not just the first; with no match nothing is
                // removed. If the transaction throws, Realm cancels it.
                realm.where(mTClass).equalTo(key, value).findAll().deleteAllFromRealm();
            }
        });
    }

    @Override
    public Observable<Optional<T>> insertOrUpdateObs(final T t) {
        return RealmObjectObservable.object(new Func1<Realm, T>() {
            @Override
            public T call(Realm realm) {
                realm.copyToRealmOrUpdate(t);
                // Emits the caller's own unmanaged object, not the managed copy that Realm now
                // holds.
                return t;
            }
        });
    }

    @Override
    public void insertOrUpdate(final T t) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(t);
            }
        });
    }

    @Override
    public void connect() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
