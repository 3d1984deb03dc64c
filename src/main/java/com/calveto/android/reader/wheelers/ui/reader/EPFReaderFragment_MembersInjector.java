/*
 * Sets the three injected fields of an EPFReaderFragment, the app setting, the reader presenter
 * and the immersive reader, from providers stored at construction. injectMembers fetches one value
 * from each provider and passes it to a static setter. Because the setters are static, one field
 * can be set without an instance of this class.
 */
package com.calveto.android.reader.wheelers.ui.reader;

import com.calveto.android.reader.wheelers.immersivereader.reader.ImmersiveReader;
import com.calveto.android.reader.wheelers.util.AppSetting;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EPFReaderFragment_MembersInjector implements MembersInjector<EPFReaderFragment> {
  private final Provider<AppSetting> appSettingProvider;

  private final Provider<ReaderPresenter> presenterProvider;

  private final Provider<ImmersiveReader> immersiveReaderProvider;

  public EPFReaderFragment_MembersInjector(Provider<AppSetting> appSettingProvider,
      Provider<ReaderPresenter> presenterProvider,
      Provider<ImmersiveReader> immersiveReaderProvider) {
    this.appSettingProvider = appSettingProvider;
    this.presenterProvider = presenterProvider;
    this.immersiveReaderProvider = immersiveReaderProvider;
  }

  public static MembersInjector<EPFReaderFragment> create(
      Provider<AppSetting> appSettingProvider, Provider<ReaderPresenter> presenterProvider,
      Provider<ImmersiveReader> immersiveReaderProvider) {
    return new EPFReaderFragment_MembersInjector(appSettingProvider, presenterProvider, immersiveReaderProvider);
  }

  @Override
  public void injectMembers(EPFReaderFragment instance) {
    // Fields are set in this order, so if the presenter provider throws, the presenter and
    // immersive reader fields stay unset while appSetting is already assigned.
    injectAppSetting(instance, appSettingProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectImmersiveReader(instance, immersiveReaderProvider.get());
  }

  @InjectedFieldSignature("com.calveto.android.reader.wheelers.ui.reader.EPFReaderFragment.appSetting")
  public static void injectAppSetting(EPFReaderFragment instance, AppSetting appSetting) {
    instance.appSetting = appSetting;
  }

  @InjectedFieldSignature("com.calveto.android.reader.wheelers.ui.reader.EPFReaderFragment.presenter")
  public static void injectPresenter(EPFReaderFragment instance, ReaderPresenter presenter) {
    // Assigns straight to the field, so EPFReaderFragment.presenter, like the other two targets,
    // must be visible to this package and not final.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.calveto.android.reader.wheelers.ui.reader.EPFReaderFragment.immersiveReader")
  public static void injectImmersiveReader(EPFReaderFragment instance,
      ImmersiveReader immersiveReader) {
    // No null check is made here, so whatever the immersive reader provider returns is stored as
    // is.
    instance.immersiveReader = immersiveReader;
  }
}
