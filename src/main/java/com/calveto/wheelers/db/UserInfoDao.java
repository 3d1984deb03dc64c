/*
 * Specialises the generic Dao contract to the UserInfo model and adds no methods of its own.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.data.model.UserInfo;

public interface UserInfoDao extends Dao<UserInfo> {
}
