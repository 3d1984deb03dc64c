/*
 * Dagger injector that fills EPFWebViewFragment's googleSignInRepository and userInfoDao fields
 * from their providers. injectMembers calls get on each provider every time it runs. The static
 * methods can also be called on their own to set a single field.
 */
package com.calveto.library.android.ui.webview;

import com.calveto.library.wheelers.db.UserInfoDao;
import com.calveto.library.wheelers.googlesignin.GoogleSignInRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class EPFWebViewFragment_MembersInjector implements MembersInjector<EPFWebViewFragment> {
  private final Provider<GoogleSignInRepository> googleSignInRepositoryProvider;

  private final Provider<UserInfoDao> userInfoDaoProvider;

  public EPFWebViewFragment_MembersInjector(
      Provider<GoogleSignInRepository> googleSignInRepositoryProvider,
      Provider<UserInfoDao> userInfoDaoProvider) {
    this.googleSignInRepositoryProvider = googleSignInRepositoryProvider;
    this.userInfoDaoProvider = userInfoDaoProvider;
  }

  /**
   * The providers are queried at injection time, not construction, so whether instances are shared
   * depends on each provider's scoping.
   */
  @Override
  public void injectMembers(EPFWebViewFragment instance) {
    injectRepository(instance, googleSignInRepositoryProvider.get());
    injectUserInfoDao(instance, userInfoDaoProvider.get());
  }

  @InjectedFieldSignature("com.calveto.library.android.ui.webview.EPFWebViewFragment.googleSignInRepository")
  public static void injectRepository(EPFWebViewFragment instance,
      GoogleSignInRepository repository) {
    instance.googleSignInRepository = repository;
  }

  @InjectedFieldSignature("com.calveto.library.android.ui.webview.EPFWebViewFragment.userInfoDao")
  public static void injectUserInfoDao(EPFWebViewFragment instance, UserInfoDao userInfoDao) {
    instance.userInfoDao = userInfoDao;
  }
}
