/*
 * Fills an EPFReaderFragment's immersiveReader and presenter fields from two providers, obtained
 * through create or the two-argument constructor. injectMembers pulls one value from each provider
 * and passes it to the matching static injector. The static injectors can also be called directly
 * with ready values.
 */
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
  // Both providers are assigned by the provider constructor; injectMembers needs that constructor.
  private Provider<ImmersiveReader> readerProvider;

  private Provider<ReaderPresenter> presenterProvider;

  public EPFReaderFragment_MembersInjector() {
  }

  public EPFReaderFragment_MembersInjector(Provider<ImmersiveReader> readerProvider,
      Provider<ReaderPresenter> presenterProvider) {
    this.readerProvider = readerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EPFReaderFragment> create(
      Provider<ImmersiveReader> readerProvider, Provider<ReaderPresenter> presenterProvider) {
    return new EPFReaderFragment_MembersInjector(readerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EPFReaderFragment instance) {
    // The reader is set before the presenter. Each call asks both providers again, so the
    // providers decide whether instances are shared.
    injectReader(instance, readerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  // Writes the field directly, so the field must stay visible within this package.
  public static void injectReader(EPFReaderFragment instance, ImmersiveReader reader) {
    instance.immersiveReader = reader;
  }

  public static void injectPresenter(EPFReaderFragment instance, ReaderPresenter presenter) {
    instance.presenter = presenter;
  }
}
