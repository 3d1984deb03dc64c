/*
 * Gives UserInfo direct Realm storage through DaoImpl, with no mapper, since UserInfo is itself
 * the stored Realm class.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.UserInfo;

import javax.inject.Inject;

public class UserInfoDaoImpl extends DaoImpl<UserInfo> implements UserInfoDao {

    @Inject
    public UserInfoDaoImpl() {
        super(UserInfo.class);
    }

}
