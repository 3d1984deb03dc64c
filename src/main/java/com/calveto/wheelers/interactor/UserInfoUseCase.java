/*
 * Looks up the stored user info matched on the "url" field, emitting an Optional, so an unknown
 * URL arrives as an absent value rather than an error.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.data.model.UserInfo;
import com.calveto.wheelers.db.UserInfoDao;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import javax.inject.Inject;

public class UserInfoUseCase extends UseCase<Optional<UserInfo>, String> {
    UserInfoDao mUserInfoDao;

    @Inject
    public UserInfoUseCase(final UserInfoDao userInfoDao) {
        mUserInfoDao = userInfoDao;
    }

    @Override
    Observable<Optional<UserInfo>> buildUseCaseObservable(final String url) {
        return mUserInfoDao.getDataObs("url", url);
    }
}
