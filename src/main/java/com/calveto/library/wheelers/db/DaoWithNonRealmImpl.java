/*
 * Keeps domain objects of type E in Realm by converting them to and from the Realm class T with an
 * ObjectMapper. Both observable methods run a Func1 through RealmObjectObservable, which yields
 * Optional<T>. They then map that to Optional<E> with mapper.fromRealm, so subscribers never see
 * Realm objects. The finder detaches a match with copyFromRealm before mapping. The saver converts
 * with toRealm, stores with copyToRealmOrUpdate, and maps the same object back.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.db.mapper.ObjectMapper;
import com.calveto.library.wheelers.util.RealmObjectObservable;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmObject;

/**
 * RealmObject DAO implementation
 *
 */
public class DaoWithNonRealmImpl<T extends RealmObject, E> implements Dao<E> {

    ObjectMapper<T, E> mapper;
    /**
     * The Realm class that findFirstObservable queries. The nested delete transaction reads it
     * through its dao field.
     */
    Class<T> realmClass;

    public DaoWithNonRealmImpl(final Class<T> realmClass, final Class<E> domainClass, final ObjectMapper<T, E> mapper) {
        this.mapper = mapper;
        this.realmClass = realmClass;
    }

    @Override
    public Observable<Optional<E>> findFirstObservable(final String fieldName, final String value) {

        Observable<Optional<T>> observable = RealmObjectObservable.from(new rx.functions.Func1<Realm, T>() {
            @Override
            public T call(Realm realm) {
                T realmObject = realm.where(realmClass).equalTo(fieldName, value).findFirst();
                if (null != realmObject) {
                    realmObject = realm.copyFromRealm(realmObject);
                }
                return realmObject;
            }
        });

        return observable.map(new Function<Optional<T>, Optional<E>>() {
            @Override
            public Optional<E> apply(Optional<T> realmObject) throws Exception {
                if (realmObject.isPresent()) {
                    return Optional.of(mapper.fromRealm(realmObject.get()));
                }

                // Optional.fromNullable(null) gives an absent Optional, so an empty query result
                // stays empty. Optional.of would throw on null.
                return Optional.fromNullable(null);
            }
        });
    }

    @Override
    public Observable<Optional<E>> saveObservable (final E entity) {
        Observable<Optional<T>> observable = RealmObjectObservable.from(new rx.functions.Func1<Realm, T>() {
            @Override
            public T call(Realm realm) {
                T realmObject = mapper.toRealm(entity);
                realm.copyToRealmOrUpdate(realmObject);
                // Returns the unmanaged object built by toRealm, not the managed copy that
                // copyToRealmOrUpdate creates. Mapping it back therefore yields the entity as
                // saved, not a live Realm row.
                return realmObject;
            }
        });

        return observable.map(new Function<Optional<T>, Optional<E>>() {
            @Override
            public Optional<E> apply(Optional<T> realmObject) throws Exception {
                if (realmObject.isPresent()) {
                    return Optional.of(mapper.fromRealm(realmObject.get()));
                }

                return Optional.fromNullable(null);
            }
        });
    }

    static class DeleteByFieldTransaction implements Realm.Transaction {
        String fieldName;
        String value;
        DaoWithNonRealmImpl dao;

        @Override
        public void execute(Realm realm) {
            realm.where(dao.realmClass).d(fieldName, value).f().a();
        }

    }

    static class SaveTransaction implements Realm.Transaction {
        RealmObject object;

        @Override
        public void execute(Realm realm) {
            realm.u0(object);
        }

    }
}
