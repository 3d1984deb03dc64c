/*
 * Dagger members injector for EPFWebViewFragment. It holds providers for UserInfoDao and
 * GoogleSignInRepository, and injectMembers fetches one value from each and assigns it directly to
 * the fragment's userDao and googleSignInRepository fields. The static inject methods set either
 * field on its own, and the direct assignment requires both fields to be accessible from this
 * package.
 */
package com.calveto.android.ui.webview;

import com.calveto.wheelers.db.UserInfoDao;
import com.calveto.wheelers.googlesignin.GoogleSignInRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPFWebViewFragment_MembersInjector implements MembersInjector<EPFWebViewFragment> {
  private final Provider<UserInfoDao> userDaoProvider;

  private final Provider<GoogleSignInRepository> googleSignInRepositoryProvider;

  public EPFWebViewFragment_MembersInjector(Provider<UserInfoDao> userDaoProvider,
      Provider<GoogleSignInRepository> googleSignInRepositoryProvider) {
    this.userDaoProvider = userDaoProvider;
    this.googleSignInRepositoryProvider = googleSignInRepositoryProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor.
   */
  public static MembersInjector<EPFWebViewFragment> create(Provider<UserInfoDao> userDaoProvider,
      Provider<GoogleSignInRepository> googleSignInRepositoryProvider) {
        return new EPFWebViewFragment_MembersInjector(userDaoProvider, googleSignInRepositoryProvider);
  }

  /**
   * Calls get() on each provider on every call; whether the values are new or shared depends on
   * how each provider is scoped.
   */
  @Override
  public void injectMembers(EPFWebViewFragment instance) {
    injectUserDao(instance, userDaoProvider.get());
    injectGoogleSignInRepository(instance, googleSignInRepositoryProvider.get());
  }

  public static void injectUserDao(EPFWebViewFragment instance, UserInfoDao userDao) {
    instance.userDao = userDao;
  }

  public static void injectGoogleSignInRepository(EPFWebViewFragment instance,
      GoogleSignInRepository googleSignInRepository) {
    instance.googleSignInRepository = googleSignInRepository;
  }
}
