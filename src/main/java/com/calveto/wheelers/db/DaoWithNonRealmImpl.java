/*
 * Offers a DAO over plain model objects E while storing them as Realm objects T, converting
 * through an ObjectMapper each way. Lookups query T by one field and string value, copy the match
 * out of Realm and convert it to E. Writes convert E to T and insert or update it. The blocking
 * methods need connect() first, while the Obs methods run on the Realm that RealmObjectObservable
 * supplies.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.db.mapper.ObjectMapper;
import com.calveto.wheelers.util.RealmObjectObservable;
import com.google.common.base.Optional;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmObject;

import rx.functions.Func1;

/**
 *
 * T: Realm Class
 * E: Respective Model Class
 * */
public class DaoWithNonRealmImpl<T extends RealmObject, E> implements Dao<E>{

    /**
     * Opened only by connect(); getData, delete and insertOrUpdate throw a NullPointerException
     * before that.
     */
    Realm mRealm;
    Class<T> mTClass;
    Class<E> mEClass;
    /**
     * transformToE turns a stored T into a model E; transformToT goes the other way.
     */
    ObjectMapper<T,E> mObjectMapper;

    public DaoWithNonRealmImpl(Class<T> TClass, Class<E> EClass, ObjectMapper<T ,E> mapper) {
        mEClass = EClass;
        mObjectMapper = mapper;
        mTClass = TClass;
    }



    @Override
    public Observable<Optional<E>> getDataObs(final String key, final String value) {
        return RealmObjectObservable.object(new Func1<Realm, T>() {
            @Override
            public T call(Realm realm) {
                T queriedT = realm.where(mTClass).equalTo(key, value).findFirst();
                return queriedT != null ? realm.copyFromRealm(queriedT) : queriedT;
            }
        })
                .map(new io.reactivex.functions.Function<Optional<T>, Optional<E>>() {
                    @Override
                    public Optional<E> apply(Optional<T> tOptional) throws Exception {
                        // An absent result stays absent and never reaches the mapper, so
                        // transformToE sees no null on this path.
                        if(tOptional.isPresent()){
                            return Optional.of(mObjectMapper.transformToE(tOptional.get()));
                        }else{
                            return Optional.fromNullable(null);
                        }
                    }
                });
    }

    @Override
    public E getData(final String key, final String value) {
        T queriedT = mRealm.where(mTClass).equalTo(key, value).findFirst();
        T copiedT = queriedT != null ? mRealm.copyFromRealm(queriedT) : queriedT;
        // When nothing matches, copiedT is null and goes to the mapper as is, so the mapper
        // decides what a missing row returns.
        return mObjectMapper.transformToE(copiedT);
    }

    @Override
    public void delete(final String key, final String value) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(mTClass).equalTo(key, value).findAll().deleteAllFromRealm();
            }
        });
    }

    @Override
    public Observable<Optional<E>> insertOrUpdateObs(final E e) {
        return RealmObjectObservable.object(new Func1<Realm, T>() {
            @Override
            public T call(Realm realm) {
                // The conversion runs only when RealmObjectObservable invokes this function, not
                // when insertOrUpdateObs is called.
                T t = mObjectMapper.transformToT(e);
                realm.copyToRealmOrUpdate(t);
                return t;
            }
        })
                .map(new io.reactivex.functions.Function<Optional<T>, Optional<E>>() {
                    @Override
                    public Optional<E> apply(Optional<T> tOptional) throws Exception {
                        // The emitted E is rebuilt from the converted T, so it holds only what
                        // survives a round trip through the mapper, not the caller's e instance.
                        if(tOptional.isPresent()){
                            return Optional.of(mObjectMapper.transformToE(tOptional.get()));
                        }else{
                            return Optional.fromNullable(null);
                        }
                    }
                });
    }

    @Override
    public void insertOrUpdate(final E e) {
        // Converting before the transaction opens means a mapper failure throws before anything is
        // written.
        final T t = mObjectMapper.transformToT(e);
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
