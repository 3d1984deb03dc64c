package com.calveto.library.wheelers.db;

import io.realm.Realm;

/**
 * Deletes every row whose fieldName equals value in the DAO's Realm class.
 */
class DaoWithNonRealmImpl$5 implements Realm.Transaction {
  String fieldName;
  String value;
  DaoWithNonRealmImpl dao;

    @Override
    public void execute(Realm realm) {
        realm.where(dao.realmClass).d(fieldName, value).f().a();
    }

}
