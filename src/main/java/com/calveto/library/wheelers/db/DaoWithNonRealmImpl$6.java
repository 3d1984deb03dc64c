package com.calveto.library.wheelers.db;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Transaction that stores one object.
 */
class DaoWithNonRealmImpl$6 implements Realm.Transaction {
  RealmObject object;

    @Override
    public void execute(Realm realm) {
        realm.u0(object);
    }

}
