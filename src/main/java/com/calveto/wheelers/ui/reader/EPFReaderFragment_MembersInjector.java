/*
 * Sets EPFReaderFragment's mPresenter from a ReaderPresenter provider, calling get() once per
 * injectMembers call. injectMPresenter assigns the package-visible field directly and can also be
 * called without a provider.
 */
package com.calveto.wheelers.ui.reader;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EPFReaderFragment_MembersInjector implements MembersInjector<EPFReaderFragment> {
  // Source of presenters; whether get() returns a new or a shared instance depends on how it is
  // bound.
  private final Provider<ReaderPresenter> mPresenterProvider;

  public EPFReaderFragment_MembersInjector(Provider<ReaderPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EPFReaderFragment> create(
      Provider<ReaderPresenter> mPresenterProvider) {
    return new EPFReaderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EPFReaderFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(EPFReaderFragment instance, ReaderPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
