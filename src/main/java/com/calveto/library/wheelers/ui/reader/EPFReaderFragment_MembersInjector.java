package com.calveto.library.wheelers.ui.reader;

import com.calveto.library.wheelers.immersivereader.reader.ImmersiveReader;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EPFReaderFragment_MembersInjector implements MembersInjector<EPFReaderFragment> {
  // Neither provider is assigned in the shown code, so injectMembers needs both set beforehand.
  private Provider<ImmersiveReader> readerProvider;

  private Provider<ReaderPresenter> presenterProvider;

  public EPFReaderFragment_MembersInjector() {
  }

  @Override
  public void injectMembers(EPFReaderFragment instance) {
    // The reader is injected before the presenter; both are written straight into fields, so those
    // fields cannot be private.
    injectReader(instance, readerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectReader(EPFReaderFragment instance, ImmersiveReader reader) {
    instance.immersiveReader = reader;
  }

  public static void injectPresenter(EPFReaderFragment instance, ReaderPresenter presenter) {
    instance.presenter = presenter;
  }
}
