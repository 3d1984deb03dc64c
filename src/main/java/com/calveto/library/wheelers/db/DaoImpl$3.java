package com.calveto.library.wheelers.db;

import io.realm.Realm;
import io.realm.RealmObject;

import rx.functions.Func1;

/**
 * Write step that stores the given object and hands the same reference back to the caller.
 */
class DaoImpl$3 implements Func1<Realm, RealmObject> {
  RealmObject object;

  @Override
  public RealmObject call(Realm realm) {
    realm.u0(object);
    return object;
  }
}
