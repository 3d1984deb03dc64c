/*
 * Produces the AppSetting object by calling AppModule.provideAppSetting with a Context. Each get
 * resolves a Context from the held provider and routes the module and context through the static
 * provideAppSetting, which throws NullPointerException on a null result. DaggerAppComponent wraps
 * this factory in DoubleCheck, so it keeps one AppSetting per component.
 */
package com.calveto.library.wheelers.injection;

import android.content.Context;

import com.calveto.library.wheelers.util.AppSetting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideAppSettingFactory implements Factory<AppSetting> {
  private final AppModule module;

  // In DaggerAppComponent this is the unwrapped context factory, so each get here asks AppModule
  // for the Context again.
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppSettingFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSetting get() {
    return provideAppSetting(module, contextProvider.get());
  }

  public static AppModule_ProvideAppSettingFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAppSettingFactory(module, contextProvider);
  }

  // Static, so a caller that already holds a module and a Context can obtain an AppSetting without
  // a factory instance.
  public static AppSetting provideAppSetting(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSetting(context));
  }
}
