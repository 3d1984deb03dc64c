/*
 * Stores and reads Realm objects of one class directly, with no mapping step. A caller must call
 * open before save, findFirst or deleteByField, because those use the realm field that open fills
 * from the default instance; close releases it. findFirst returns a detached copy, so the result
 * stays usable after close. findFirstObservable runs its query through RealmObjectObservable,
 * using the Realm that helper passes in rather than the field.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.util.RealmObjectObservable;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmObject;

import rx.functions.Func1;

/**
 * RealmObject DAO implementation
 *
 */
public class DaoImpl<T extends RealmObject> implements Dao<T> {
    /**
     * Null until open runs, so save, findFirst and deleteByField throw NullPointerException if
     * called before it.
     */
    Realm realm;
    Class<T> clazz;
    public DaoImpl(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void open() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void close() {
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void save (final T object) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate replaces a stored row with the same primary key instead of
                // adding a second one.
                realm.copyToRealmOrUpdate(object);
            }
        });
    }

    @Override
    public T findFirst(String fieldName, String value) {
        T realmObject = realm.where(clazz).equalTo(fieldName,value).findFirst();
        if (null != realmObject) {
            // copyFromRealm detaches the match, so the caller can keep it after close. A null
            // match is returned as is.
            realmObject = realm.copyFromRealm(realmObject);
        }
        return realmObject;
    }

    @Override
    public Observable<Optional<T>> findFirstObservable(final String fieldName, final String value) {

        return RealmObjectObservable.from(new rx.functions.Func1<Realm, T>() {
            @Override
            public T call(Realm realm) {
                T realmObject = realm.where(clazz).equalTo(fieldName,value).findFirst();
                if (null != realmObject) {
                    realmObject = realm.copyFromRealm(realmObject);
                }
                return realmObject;
            }
        });
    }

    @Override
    public void deleteByField(final String field, final String value) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(clazz)
                        .equalTo(field, value)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    static class SaveFunction implements Func1<Realm, RealmObject> {
        RealmObject object;

        @Override
        public RealmObject call(Realm realm) {
            realm.u0(object);
            return object;
        }
    }
}
