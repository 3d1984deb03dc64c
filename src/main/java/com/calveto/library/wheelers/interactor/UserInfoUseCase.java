/*
 * Finds stored user info by matching the request string against the url key, and emits the DAO's
 * Optional result as it is.
 */
package com.calveto.library.wheelers.interactor;

import androidx.annotation.NonNull;

import com.calveto.library.wheelers.data.model.UserInfo;
import com.calveto.library.wheelers.db.UserInfoDao;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import javax.inject.Inject;

public class UserInfoUseCase extends UseCase<Optional<UserInfo>, String> {
    @NonNull
    UserInfoDao userInfoDao;

    @Inject
    public UserInfoUseCase(UserInfoDao userInfoDao) {
        this.userInfoDao = userInfoDao;
    }


    @Override
    Observable<Optional<UserInfo>> buildObservable(String request) {
        // DAO errors pass through unchanged.
        return userInfoDao.findBy("url", request);
    }
}
