package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.data.model.UserInfo;

/**
 * Interface for DAO
 *
 */

public interface UserInfoDao extends Dao<UserInfo> {

}
