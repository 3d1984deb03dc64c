/*
 * Produces an AppSetting from an Android Context by calling provideAppSetting on the ReaderModule
 * instance given to the constructor. The Context comes from its provider on every get(), so
 * whichever Context binding the graph supplies decides what the setting is built from.
 */
package com.calveto.android.di;

import android.content.Context;

import com.calveto.android.reader.wheelers.util.AppSetting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderModule_ProvideAppSettingFactory implements Factory<AppSetting> {
  private final ReaderModule readerModule;

  private final Provider<Context> contextProvider;

  public ReaderModule_ProvideAppSettingFactory(ReaderModule readerModule,
      Provider<Context> contextProvider) {
    this.readerModule = readerModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSetting get() {
    // The Context is fetched before the module call; if the Context provider fails, the module is
    // never reached.
    return provideAppSetting(readerModule, contextProvider.get());
  }

  /**
   * This is the static path for generated code. It returns whatever ReaderModule.provideAppSetting
   * produced, passed through Preconditions.checkNotNullFromProvides.
   */
  public static AppSetting provideAppSetting(ReaderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSetting(context));
  }
}
