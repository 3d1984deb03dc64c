/*
 * Stores UserInfo objects directly through DaoImpl, because UserInfo is itself the Realm class and
 * needs no mapper.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.UserInfo;

import javax.inject.Inject;

public class UserInfoDaoImpl extends DaoImpl<UserInfo> implements UserInfoDao{

    @Inject
    public UserInfoDaoImpl(){
        super(UserInfo.class);
    }
}
